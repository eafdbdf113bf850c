/*
 * Lists articles read from the "article" node of a Firebase Realtime Database and opens one in
 * view_info when it is tapped. onCreateView shows a progress dialog and then registers a value
 * listener. Each data callback rebuilds the shared articles list and installs a fresh
 * ArticleAdapter. A cancelled callback shows an error toast instead. onDestroyView removes the
 * listener using the stored reference.
 */
package alvivex.propertycalculatormalaysia;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.calculator.ui.ArticleAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import alvivex.propertycalculatormalaysia.models.Articles;

public class useful_info extends Fragment {
    private ListView listView;
    private ProgressDialog progressDialog;
    /**
     * Kept so that onDestroyView can remove exactly this listener instance.
     */
    private ValueEventListener articlesListener;
    /**
     * Filled by the data callback and read by the item click listener, so a click maps a position
     * to the list as last loaded.
     */
    List<Articles> articles;
    View rootView;

    private void showLoadingDialog() {
        progressDialog = new ProgressDialog(requireActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_useful_info, container, false);
        super.onCreate(savedInstanceState);
        // The dialog cannot be cancelled by the user, so it stays up until one of the listener
        // callbacks below dismisses it, or onDestroyView. Both the error path and the data path
        // dismiss it.
        showLoadingDialog();

        articles = new ArrayList<>();

        listView = rootView.findViewById(R.id.listView);

        // A listener added with addValueEventListener fires once with the current data and again
        // on every later change, until it is removed.
        articlesListener = FirebaseDatabase.getInstance().getReference().child("article").addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {
                progressDialog.dismiss();
                Toast.makeText(requireActivity(),"Error: Unable to fetch data now! This could be server not responding or no internet connection. Please try again later", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Clearing first makes each repeated callback replace the list rather than append
                // to it.
                articles.clear();

                for (DataSnapshot ds : snapshot.getChildren()) {
                    // Each child snapshot is mapped onto Articles, then copied field by field into
                    // a new instance.
                    Articles data = ds.getValue(Articles.class);

                    String type = data.getType();
                    String title = data.getTitle();
                    String content = data.getContent();
                    String source = data.getSource();
                    String date = data.getDate();

                    articles.add(new Articles(type,title,content,source,date));
                }

                ArticleAdapter adapter = new ArticleAdapter(requireActivity(),R.layout.articles_view, articles);
                listView.setAdapter(adapter);
                progressDialog.dismiss();
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Articles data = articles.get(position);

                        Bundle bundle = new Bundle();
                        // view_info reads these five strings by index in this order: type, title,
                        // content, source, date.
                        bundle.putStringArray("INFO", new String[]{data.getType(),data.getTitle(),data.getContent(),data.getSource(),data.getDate()});

                        Intent intent = new Intent(requireActivity(), view_info.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches from the same "article" path the listener was registered on, so no callback
        // touches the destroyed view.
        FirebaseDatabase.getInstance().getReference().child("article").removeEventListener(articlesListener);
        progressDialog.dismiss();
    }
}
