/*
 * Builds the "PhotoFrames" Room database lazily on the first getInstance, then returns that one
 * instance to every caller; synchronized so two threads cannot build two.
 */
package com.lanbenex.allinonephotoframes.Backend.Festival_roomdb;

import android.content.Context;

import androidx.room.Room;

/**
 * The one Room database of the app.
 */
public class DatabaseClient {
    private static DatabaseClient mInstance;
    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, "PhotoFrames").build();
    }

    public static synchronized DatabaseClient getInstance(Context context) {
        if (mInstance == null) {
            // The application context is kept, so the singleton holds no activity.
            mInstance = new DatabaseClient(context.getApplicationContext());
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
