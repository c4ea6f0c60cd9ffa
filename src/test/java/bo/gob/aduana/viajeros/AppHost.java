package bo.gob.aduana.viajeros;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bo.gob.aduana.viajeros.db.DataModel;

/**
 * The app's host for the README's start command (mvn test -Dtest=AppHost): under Robolectric it
 * starts the launcher that the manifest names, as a device would, and prints its first screen.
 * Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        System.out.println("== " + screen.getTitle() + " ==");
        ListView list = screen.findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            DataModel row = (DataModel) list.getItemAtPosition(i);
            System.out.println(row.getName() + " | " + row.getType() + " | " + row.getVersion_number());
        }
        System.out.println("(" + list.getCount() + " declaraciones)");
        Menu menu = new PopupMenu(screen, list).getMenu();
        screen.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menú: " + menu.getItem(i).getTitle());
        }
    }
}
