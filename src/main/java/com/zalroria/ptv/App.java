/*
 * Application subclass that sets up crash reporting in attachBaseContext, which runs before
 * onCreate, and then builds the Room database into the static db field for the rest of the app.
 */
package com.zalroria.ptv;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import app.pos.main.AcraConfigurator;

import org.acra.ACRA;
import org.acra.config.CoreConfigurationBuilder;

/** The POS app: starts crash reporting, and opens the local database before the first screen starts. */
public class App extends Application {
    /** The app's Room database; AppSupport.setDatabase may replace it. */
    public static Database db;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        CoreConfigurationBuilder builder = new CoreConfigurationBuilder();
        new AcraConfigurator(this, 1).transform(builder);
        ACRA.init(this, builder);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Room opens the pos_machine.db file lazily, on the first query, not here.
        db = Room.databaseBuilder(this, Database.class, "pos_machine.db").build();
    }
}
