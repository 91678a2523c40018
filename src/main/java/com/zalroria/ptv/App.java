package com.zalroria.ptv;

import android.app.Application;

import androidx.room.Room;

/** The POS app: opens the local database before the first screen starts. */
public class App extends Application {
    /** The app's Room database; AppSupport.setDatabase may replace it. */
    public static Database db;

    @Override
    public void onCreate() {
        super.onCreate();
        db = Room.databaseBuilder(this, Database.class, "pos_machine.db").build();
    }
}
