/*
 * Lists property posts for a signed-in, email-verified user, read live from the posts node of
 * Firebase Realtime Database. onCreate shows a loading dialog and builds the auth listener without
 * registering it. onStart registers it, and when it sees a verified user it calls loadPosts, which
 * attaches a value listener that rebuilds the list on every change. onStop removes both listeners,
 * so updates stop while the screen is hidden. A search icon opens FiltersActivity.
 */
package alvivex.propertycalculatormalaysia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.calculator.ui.PostAdapter;

import util.ListViewHelper;

import java.util.ArrayList;
import java.util.List;

import alvivex.propertycalculatormalaysia.models.Post;

public class SearchActivity extends AppCompatActivity {

    private FirebaseAuth.AuthStateListener authListener;
    private ValueEventListener postsListener;
    private ImageView searchIcon;
    private ProgressDialog progressDialog;

    private ListView postList;
    /**
     * Reused across updates: each onDataChange clears it before refilling, so rows from an earlier
     * snapshot are not kept.
     */
    List<Post> posts;

    private void loadPosts() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser != null) {
            // reload() runs asynchronously and its result is not awaited; the listener below is
            // attached with the user state as it is now.
            firebaseUser.reload();
            // The returned listener is kept so onStop can detach it from the same posts reference.
            postsListener = FirebaseDatabase.getInstance().getReference("posts").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot ds) {
                    progressDialog.dismiss();
                    posts.clear();
                    // Only the id, image, title and price of each post are copied; the other
                    // constructor arguments are empty strings.
                    for (DataSnapshot postSnapshot: ds.getChildren()) {
                        Post post = postSnapshot.getValue(Post.class);
                        String post_id =  post.getPost_id();
                        String image =  post.getImage();
                        String title =  post.getTitle();
                        String price =  post.getPrice();

                        posts.add(new Post(post_id, "",image,title,"",price,"", "", "", ""));
                    }
                    // A fresh adapter replaces the old one on each update, and the list height is
                    // adjusted once the rows are in place.
                    PostAdapter postAdapter = new PostAdapter(SearchActivity.this, R.layout.post_view, posts);
                    postList.setAdapter(postAdapter);
                    ListViewHelper.adjustHeight(postList);
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A read failure only closes the dialog; the list keeps whatever it showed
                    // before.
                    progressDialog.dismiss();
                }
            });
        } else {
            // Without a signed-in user no database listener is attached.
            Toast.makeText(this,"Profile: User is not signed in",Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        searchIcon = (ImageView) findViewById(R.id.ic_search);

        // Shown before any listener is attached. The database callbacks in loadPosts dismiss it,
        // and so does the auth listener when there is no verified user.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        posts = new ArrayList<>();

        postList = (ListView) findViewById(R.id.LV_posts);

        //setup the firebase auth object
        setupAuthListener();
        setupFilterButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Same info-dialog pattern as the other screens, here with the listings title, icon
            // and text.
            case R.id.action_detail:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SearchActivity.this);
                alertDialog.setTitle(getString(R.string.listings));

                alertDialog.setIcon(R.drawable.listings);
                alertDialog.setMessage(getString(R.string.listings_info));
                alertDialog.setCancelable(true);

                alertDialog.setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert = alertDialog.create();
                alert.show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Appodeal.hide(this, 4);
    }

    @Override
    public void onStart() {
        super.onStart();
        //check if the user is logged in
        FirebaseAuth.getInstance().addAuthStateListener(authListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // postsListener stays null until loadPosts has attached one, hence the check.
        if (authListener != null){
            FirebaseAuth.getInstance().removeAuthStateListener(authListener);
        }
        if (postsListener != null) {
            FirebaseDatabase.getInstance().getReference("posts").removeEventListener(postsListener);
        }
    }

    private void setupFilterButton(){

        // Filters open as a separate activity, and nothing here reads a result back from it.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent filtersIntent = new Intent(SearchActivity.this, FiltersActivity.class);
                startActivity(filtersIntent);
            }
        });
    }
    /**
     * Setup the firebase auth listener
     */
    private void setupAuthListener() {

        // Unverified or signed-out users get no database listener, and the loading dialog is
        // closed so it does not stay up; only a verified user leads to loadPosts.
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    // User is signed in
                    if (user.isEmailVerified()){
                        loadPosts();
                    } else{
                        progressDialog.dismiss();
                        Toast.makeText(SearchActivity.this,"ProfileActivity: Logout",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Log.d("SearchActivity", "onAuthStateChanged: signed_out");
                }
            }
        };
    }

}
