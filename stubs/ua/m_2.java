// Stand-in for a shared singleton: its one instance.
package ua;

public enum m_2 {
    INSTANCE
}
