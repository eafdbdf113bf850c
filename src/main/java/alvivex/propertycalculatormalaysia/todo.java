package alvivex.propertycalculatormalaysia;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import database.TodoDatabaseHelper;

import java.util.ArrayList;

public class todo extends MyCommonActivity {

    private TodoDatabaseHelper databaseHelper;
    private ListView todoList;
    private ArrayAdapter<String> adapter;
    private ArrayList<String> tasks;

    /**
     * Reads the title of every row and shows them in table order. The first call creates the
     * adapter around the new list; later calls clear the adapter and copy the titles into its
     * existing backing list, then notify the view. The cursor and database are closed once reading
     * is done.
     */
    private void refreshTasks() {
        tasks = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.query("tasks",
                new String[]{"_id", "title"},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            // The column index is looked up on each pass; the value is the same every time.
            int index = cursor.getColumnIndex("title");
            tasks.add(cursor.getString(index));
        }
        if (adapter == null) {
            adapter = new ArrayAdapter<>(this,
                    R.layout.item_todo,
                    R.id.task_title,
                    tasks);
            todoList.setAdapter(adapter);
        } else {
            adapter.clear();
            adapter.addAll(tasks);
            adapter.notifyDataSetChanged();
        }
        cursor.close();
        db.close();
    }

    /**
     * Its public signature taking a View fits a layout click handler. The title is read from the
     * task_title view inside the clicked view's parent, so the view must sit in the same row
     * layout as that title.
     */
    public void deleteTask(View view) {
        View parent = (View) view.getParent();
        TextView taskTextView = (TextView) parent.findViewById(R.id.task_title);
        String task = String.valueOf(taskTextView.getText());
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Rows are matched by title with a bound argument, so every row with that exact title is
        // removed, not just one.
        db.delete("tasks", "title = ?", new String[]{task});
        db.close();
        refreshTasks();
        Toast.makeText(this.getApplicationContext(), "Appointment is deleted!", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo);


        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        databaseHelper = new TodoDatabaseHelper(this);
        todoList = findViewById(R.id.list_todo);
        refreshTasks();

        // A tap shows the title in a dialog with a share button; "Back" has no listener and just
        // dismisses it.
        todoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String title = (String) parent.getItemAtPosition(position);

                new AlertDialog.Builder(todo.this)
                        .setTitle(getString(R.string.share_text))
                        .setIcon(R.drawable.appointment)
                        .setMessage(title)
                        .setPositiveButton("Share", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, title);
                                sendIntent.setType("text/plain");
                                // Wrapping the send intent in a chooser lets the user pick the app
                                // each time.
                                Intent shareIntent = Intent.createChooser(sendIntent, "How would you want to share?");
                                startActivity(shareIntent);
                            }
                        })
                        .setNegativeButton("Back", null)
                        .create()
                        .show();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_todo, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Opens an input dialog prefilled with a suggestion text and capped at 300 characters.
            case R.id.add_appointment:
                final EditText taskEditText = new EditText(this);
                taskEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
                taskEditText.setText(getString(R.string.todo_suggestion));
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("New Appointment")
                        .setView(taskEditText)

                        .setPositiveButton("ADD", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String task = String.valueOf(taskEditText.getText());
                                // Only an empty string is rejected; text of only spaces is still
                                // saved.
                                if (task.isEmpty()) {
                                    Toast.makeText(getApplicationContext(), "Kindly enter something to add, thanks", Toast.LENGTH_SHORT).show();
                                } else {
                                    SQLiteDatabase db = databaseHelper.getWritableDatabase();
                                    ContentValues values = new ContentValues();
                                    values.put("title", task);
                                    // On a constraint conflict SQLite replaces the existing row
                                    // instead of failing the insert.
                                    db.insertWithOnConflict("tasks",
                                            null,
                                            values,
                                            SQLiteDatabase.CONFLICT_REPLACE);
                                    db.close();
                                    // Reloads the list so the new title appears at once.
                                    refreshTasks();
                                }
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .create();
                dialog.show();
                return true;
            // Shows a dismissible help dialog about the appointment list.
            case R.id.action_detail:
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.appointment))
                        .setIcon(R.drawable.appointment)
                        .setMessage(getString(R.string.todo_info))
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                        .create().show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
