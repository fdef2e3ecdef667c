/*
 * Runnable that stores or clears per-app params in an UploadDatabase from a Bundle, and for action
 * 0 also rewrites the app's stored raw events with them. For any action other than 0, an empty
 * bundle deletes the app only when two feature flags are both on; otherwise the bundle is saved as
 * the app's params. Action 0 deletes the app when the bundle is empty. Otherwise it saves the
 * params, then walks the app's raw_events rows in rowid pages. It decodes each event, stamps it
 * with the params, limits its params and writes it back to the same row.
 */
package app.measurement;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzgn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import measurement.DiagnosticsLogger;
import measurement.FeatureFlags;
import measurement.UploadService;

public final class RawEventsTask implements Runnable {
    public final int action;
    public final AppContext appContext;
    public final Bundle params;
    public final String appId;

    public RawEventsTask(AppContext appContext, Bundle bundle, String appId, int action) {
        this.action = action;
        this.appContext = appContext;
        this.params = bundle;
        this.appId = appId;
    }

    @Override
    public final void run() {
        switch (this.action) {
            default: {
                UploadService service = this.appContext.service;
                boolean firstFlagEnabled = service.getConfig().isFlagEnabled(null, FeatureFlags.FIRST_FLAG);
                boolean secondFlagEnabled = service.getConfig().isFlagEnabled(null, FeatureFlags.SECOND_FLAG);
                // With an empty bundle and either flag off, the empty bundle goes to setParams
                // instead of triggering a delete.
                if (this.params.isEmpty() && firstFlagEnabled && secondFlagEnabled) {
                    UploadDatabase database = service.database;
                    UploadService.requireDatabase(database);
                    database.deleteApp(this.appId);
                    return;
                }
                UploadDatabase database = service.database;
                UploadService.requireDatabase(database);
                database.setParams(this.params, this.appId);
                return;
            }
            case 0: {
                String appId = this.appId;
                Bundle bundle = this.params;
                boolean isEmpty = bundle.isEmpty();
                UploadService service = this.appContext.service;
                if (!isEmpty) {
                    UploadDatabase paramsDatabase = service.database;
                    UploadService.requireDatabase(paramsDatabase);
                    paramsDatabase.setParams(bundle, appId);
                    UploadDatabase database = service.database;
                    UploadService.requireDatabase(database);
                    database.beginTransaction();
                    database.endTransaction();
                    // Starts below any positive rowid, so the first query, rowid > -1, reads from
                    // the first row.
                    long lastRowId = -1;
                    // Rewrites the stored raw events of the app page by page, 1000 rows after the last seen row id.
                    while (true) {
                        // Fresh for each page, so each pass writes back only that page's rows.
                        ArrayList<QueuedEvent> queuedEvents = new ArrayList<>();
                        String[] selectionArgs = {appId, String.valueOf(lastRowId)};
                        Cursor cursor = null;
                        try {
                            // The rowid ordering makes lastRowId a sound resume point: each page
                            // holds the next rows, up to 1000, with larger ids.
                            cursor = database.getWritableDatabase().query("raw_events", new String[]{"rowid", "name", "timestamp", "metadata_fingerprint", "data", "realtime"}, "app_id = ? and rowid > ?", selectionArgs, null, null, "rowid", "1000");
                            if (!cursor.moveToFirst()) {
                                // Normal exit: an empty page ends the rewrite, and the finally
                                // block still closes the cursor.
                                return;
                            }
                            do {
                                long rowId = cursor.getLong(0);
                                long fingerprint = cursor.getLong(3);
                                // Stored as an integer; only 1 counts as realtime.
                                boolean realtime = cursor.getLong(5) == 1;
                                byte[] blob = cursor.getBlob(4);
                                zzgn.zzf.zza builder;
                                try {
                                    // The blob is parsed into a builder, and the name and
                                    // timestamp from their own columns are set on it after
                                    // parsing.
                                    builder = ProtoConverter.mergeFrom(zzgn.zzf.zze(), blob);
                                } catch (IOException e) {
                                    database.logger().error.log("Data loss. Failed to merge raw event. appId", DiagnosticsLogger.wrapAppId(appId), e);
                                    // Inside the do-while, continue goes to the moveToNext check,
                                    // so the next row is still read. The unparsable row is left as
                                    // stored and is not queued, but the next page starts after it.
                                    lastRowId = rowId;
                                    continue;
                                }
                                String name = cursor.getString(1);
                                if (name == null) {
                                    // A null name is written as an empty string into the event.
                                    name = "";
                                }
                                builder.zza(name).zzb(cursor.getLong(2));
                                ServiceContext serviceContext = database.getServiceContext();
                                zzgn.zzf event = builder.zzai();
                                Bundle eventParams = new Bundle();
                                // Each param is copied as a double, float, long, string or bundle
                                // array, by the first check that matches; a param matching none is
                                // logged and left out.
                                Iterator<zzgn.zzh> it = event.zzh().iterator();
                                while (it.hasNext()) {
                                    zzgn.zzh param = it.next();
                                    if (param.zzj()) {
                                        eventParams.putDouble(param.zzg(), param.zza());
                                    } else if (param.zzk()) {
                                        eventParams.putFloat(param.zzg(), param.zzb());
                                    } else if (param.zzl()) {
                                        eventParams.putLong(param.zzg(), param.zzd());
                                    } else if (param.zzn()) {
                                        eventParams.putString(param.zzg(), param.zzh());
                                    } else if (!param.zzi().isEmpty()) {
                                        eventParams.putParcelableArray(param.zzg(), ProtoConverter.toBundleArray(param.zzi()));
                                    } else {
                                        serviceContext.logger().error.log("Unexpected parameter type for parameter", param);
                                    }
                                }
                                // The _o entry is taken out of the params and becomes the payload
                                // origin; a missing one becomes an empty string.
                                String origin = eventParams.getString("_o");
                                eventParams.remove("_o");
                                EventPayload eventPayload = new EventPayload(event.zzg(), origin == null ? "" : origin, eventParams, event.zzd());
                                // Params from the bundle are stamped onto this event's params
                                // before the limit is applied; the limit comes from the
                                // PARAM_LIMIT flag, with 25 and 100 passed as arguments.
                                database.getEventStore().stampParams(eventParams, bundle);
                                database.getEventStore().limitParams(eventPayload, database.measurementService.config.getBoundedInt(appId, FeatureFlags.PARAM_LIMIT, 25, 100));
                                queuedEvents.add(new QueuedEvent(rowId, fingerprint, realtime, builder.zzb(), eventPayload));
                            } while (cursor.moveToNext());
                        } catch (SQLiteException e) {
                            // A query error ends reading for this page, but rows already queued
                            // are still rewritten below. With none queued, the same query would
                            // fail again, so the rewrite ends here.
                            database.logger().error.log("Data loss. Error querying raw events. appId", DiagnosticsLogger.wrapAppId(appId), e);
                            if (queuedEvents.isEmpty()) {
                                return;
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // Each queued event is rebuilt as an EventRecord, serialized and written
                        // over its own row, keeping the fingerprint and realtime flag as read.
                        int size = queuedEvents.size();
                        for (int i = 0; i < size; i++) {
                            QueuedEvent queuedEvent = queuedEvents.get(i);
                            EventPayload payload = queuedEvent.payload;
                            long rowId = queuedEvent.rowId;
                            // Name, origin, timestamp and the stamped params come from the
                            // payload, not straight from the stored columns.
                            EventRecord eventRecord = new EventRecord(database.measurementService, payload.origin, appId, payload.name, payload.timestamp, queuedEvent.previousTimestamp, payload.params);
                            database.beginTransaction();
                            database.endTransaction();
                            String recordAppId = eventRecord.appId;
                            com.google.android.gms.common.internal.q_2.f(recordAppId);
                            byte[] data = database.getServiceContext().toProto(eventRecord).zzca();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("app_id", recordAppId);
                            contentValues.put("name", eventRecord.name);
                            contentValues.put("timestamp", Long.valueOf(eventRecord.timestamp));
                            contentValues.put("metadata_fingerprint", Long.valueOf(queuedEvent.fingerprint));
                            contentValues.put("data", data);
                            contentValues.put("realtime", Integer.valueOf(queuedEvent.realtime ? 1 : 0));
                            try {
                                // Matched by rowid alone; app_id and the other columns are
                                // rewritten with the new values.
                                long updatedRows = database.getWritableDatabase().update("raw_events", contentValues, "rowid = ?", new String[]{String.valueOf(rowId)});
                                // Any count other than exactly one, such as 0 when no row has that
                                // id, is logged but not retried.
                                if (updatedRows != 1) {
                                    database.logger().error.log("Failed to update raw event. appId, updatedRows", DiagnosticsLogger.wrapAppId(recordAppId), updatedRows);
                                }
                            } catch (SQLiteException e) {
                                // Update failures are logged per row and do not stop the rest of
                                // the page.
                                database.logger().error.log("Error updating raw event. appId", DiagnosticsLogger.wrapAppId(recordAppId), e);
                            }
                            // The comparison keeps lastRowId from being lowered when a skipped
                            // unparsable row after the last queued one already moved it further.
                            if (rowId > lastRowId) {
                                lastRowId = rowId;
                            }
                        }
                    }
                } else {
                    UploadDatabase database = service.database;
                    UploadService.requireDatabase(database);
                    // For action 0 an empty bundle deletes the app's data whatever the feature
                    // flags say.
                    database.deleteApp(appId);
                    return;
                }
            }
        }
    }
}
