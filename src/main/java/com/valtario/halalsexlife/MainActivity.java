/*
 * Drives a two-level menu from DatabaseHelper in a RecyclerView. The activity keeps one list that
 * it hands to the adapter, and show() refills that list in place and notifies the adapter. The
 * showingSub flag decides what a tap does: on main rows it loads sub rows, and on sub rows it
 * loads content. It also decides what back does: from sub rows it returns to the main menu, and
 * from the main menu it leaves.
 */
package com.valtario.halalsexlife;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the main menu; a tap on a main row shows its sub rows, a tap on a sub row its content.
 * Back from the sub rows returns to the main menu.
 */
public class MainActivity extends Activity implements MenuSubAdapterRecycleView.OnItemClickListener {

    DatabaseHelper dbHelper;
    /**
     * The same list instance given to the adapter at creation, so show() must clear and refill it
     * rather than assign a new one.
     */
    List<SpinnerObject> rows = new ArrayList<SpinnerObject>();
    MenuSubAdapterRecycleView adapter;
    TextView txtContent;
    /**
     * False while main rows are listed, true while sub rows are listed; set only by show().
     */
    boolean showingSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        txtContent = findViewById(R.id.txtContent);
        RecyclerView lstMenu = findViewById(R.id.lstMenu);
        lstMenu.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MenuSubAdapterRecycleView(this, rows, this);
        lstMenu.setAdapter(adapter);
        dbHelper = new DatabaseHelper(this);
        // The database is opened before the first query, which the next line makes.
        dbHelper.openDataBase();
        show(dbHelper.getMenu(), false);
    }

    void show(List<SpinnerObject> items, boolean sub) {
        showingSub = sub;
        // Clears the content so text from an earlier sub row does not stay under a new list.
        txtContent.setText("");
        rows.clear();
        rows.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(SpinnerObject item) {
        if (!showingSub) {
            // The tapped main row's id, as text, selects which sub rows are shown.
            show(dbHelper.getMenuSub(String.valueOf(item.getId())), true);
            return;
        }
        Cursor cursor = dbHelper.getContents(String.valueOf(item.getId()));
        // With no content row for the sub row, the text view is left as it is.
        if (cursor.moveToFirst()) {
            txtContent.setText(cursor.getString(cursor.getColumnIndex("Content")));
        }
        cursor.close();
    }

    @Override
    public void onBackPressed() {
        // Back from sub rows reloads the main menu and stays in the activity.
        if (showingSub) {
            show(dbHelper.getMenu(), false);
        } else {
            super.onBackPressed();
        }
    }
}
