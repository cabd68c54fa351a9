/*
 * Walks the RTO code screens from the home screen's code button. The state list must show every
 * name of the india_states array in order. Tapping each state opens an RTO list whose rows must
 * equal a direct query of the copied database for that state. open taps a position and builds the
 * started screen, rowsOf reads the expected rows with its own SQL, and shown renders every adapter
 * row into the same reg|place|state form.
 */
package com.talverel.dev.vehicle.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RtoCodesTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the state at position and answers the RTO list it opens. */
    private static RTOListActivity open(ActivityStateList states, int position) {
        ListView list = states.findViewById(R.id.rto_lst);
        // Only the position carries meaning here; the view is null and the id is 0.
        list.performItemClick(null, position, 0);
        Intent next = shadowOf(states).getNextStartedActivity();
        assertEquals(RTOListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RTOListActivity.class, next).setup().get();
    }

    /** The rows the list must show, read from the shipped database on their own. */
    private static List<String> rowsOf(RTOListActivity rtos, String state) {
        // This path holds the database that SQLiteCopyContent copied from the assets; opening it
        // read-only leaves it unchanged.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(rtos.getDatabasePath(RTOSqliteFunQueries.DATABASE_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        // A row matches when its State contains the name, ignoring case. The order is whatever
        // SQLite returns, and the list must show that same order.
        Cursor cursor = db.rawQuery("SELECT RegNo, Place, State FROM RTO WHERE instr(lower(State), lower(?)) > 0", new String[] {state});
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2));
        }
        cursor.close();
        db.close();
        return rows;
    }

    private static List<String> shown(RTOListActivity rtos) {
        ListView list = rtos.findViewById(R.id.rto_lst);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no recycled view inflates each row, so rows that would be off screen
            // are read too.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.main_reg_txt) + "|" + text(row, R.id.main_place_txt) + "|" + text(row, R.id.main_state_txt));
        }
        return rows;
    }

    @Test
    public void eachStateListsItsOwnRtoCodes() throws Exception {
        HomeActivity home = (HomeActivity) HomeActivityTest.launch();
        home.code.performClick();
        ActivityStateList states = Robolectric.buildActivity(ActivityStateList.class, shadowOf(home).getNextStartedActivity()).setup().get();

        String[] names = states.getResources().getStringArray(R.array.india_states);
        ListView list = states.findViewById(R.id.rto_lst);
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(list.getAdapter().getView(i, null, list), R.id.myState_txt));
        }

        // Every state's list opens with its own rows; all after the first open from the copy it made.
        for (int i = 0; i < names.length; i++) {
            RTOListActivity rtos = open(states, i);
            // The tap must leave the chosen state name in JVRHelper.state.
            assertEquals(names[i], JVRHelper.state);
            List<String> rows = shown(rtos);
            // At least three rows are required, so the comparison below cannot pass with both
            // sides empty.
            assertTrue(names[i], rows.size() >= 3);
            assertEquals(rowsOf(rtos, names[i]), rows);
            // Back must finish each RTO list before the next state is opened.
            rtos.onBackPressed();
            assertTrue(rtos.isFinishing());
        }
    }
}
