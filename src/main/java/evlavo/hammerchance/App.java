package evlavo.hammerchance;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps its context so that Unidad and the screens can read the resource
 * arrays through App.getContext().
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
