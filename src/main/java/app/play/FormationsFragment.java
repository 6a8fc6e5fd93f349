/*
 * Shows the stored formations as a list. When its view is created, the fragment starts a
 * background task that reads them from the activity's lessonStore and turns each JSON row into a
 * Formation. The adapter then draws each row over its decoded background image. Tapping a row
 * records that formation on MainActivity and adds a LessonsFragment on top with a back-stack
 * entry. Swiping down starts the activity's FragmentRefreshTask and posts a RefreshStopper that
 * ends the spinner.
 */
package app.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belveZa.speakSpanish.MainActivity;
import com.belveZa.speakSpanish.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FormationsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public ListView formationsList;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Filled by LoadFormationsTask and then given to the adapter as the same list object, not a
     * copy.
     */
    public ArrayList<Formation> formations = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(savedInstanceState == null) {
            View rootView = inflater.inflate(R.layout.fragment_list_formations, container, false);
            formationsList = (ListView) rootView.findViewById(R.id.list_formations);
            progressBar = (ProgressBar) rootView.findViewById(R.id.preload);

            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.freshContainer);
            refreshLayout.setOnRefreshListener(this);
            // do the request
            new LoadFormationsTask().execute();
            // footer for formation list
            LinearLayout footerFormation = (LinearLayout) inflater.inflate(R.layout.footer_formation, formationsList, false);
            // onPostExecute runs only after this method has returned, so the footer is always
            // added before setAdapter, the order ListView needs on older Android versions.
            formationsList.addFooterView(footerFormation);
            return rootView;
        } else {
            // a restored instance builds its view as a new one does
            return onCreateView(inflater, container, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is MainActivity, which makes the cast throw otherwise; its navigation
        // listener is set again when the view exists.
        if(((MainActivity) getActivity()).navigationView != null) {
            ((MainActivity) getActivity()).navigationView
                    .setOnNavigationItemSelectedListener(((MainActivity) getActivity()).navigationListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        ((MainActivity) getActivity()).new FragmentRefreshTask().execute();
        // The stopper runs on the next turn of the UI message loop, so the spinner ends right away
        // rather than when the refresh task completes.
        refreshLayout.post(new RefreshStopper(this));
    }


    /**
     * Load Formations from mobile database
     */
    public class LoadFormationsTask extends AsyncTask<String,String,String> {

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... params) {
            // Runs on a worker thread; a JSONException in one row ends the loop, and formations
            // already added stay in the list.
            try {
                // begin
                JSONArray formationsData = ((MainActivity) getActivity()).lessonStore.getFormations();
                if(formationsData.length() > 0){
                    for(int i=0; i<formationsData.length(); i++){
                        Formation formation = new Formation();
                        formation.formationId = formationsData.getJSONObject(i).getInt("id");
                        formation.titleOriginal = formationsData.getJSONObject(i).getString("title_original");
                        formation.titleTraduct = formationsData.getJSONObject(i).getString("title_traduct");
                        // The value is read and dropped; the order already comes from
                        // getFormations' ORDER BY classement.
                        formationsData.getJSONObject(i).getString("classement");
                        formation.imageBase64 = formationsData.getJSONObject(i).getString("img");
                        formations.add(formation);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The result is unused; onPostExecute reads the shared formations list instead.
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // the list's own context: the fragment has none once it is left
            formationsList.setAdapter(new FormationsAdapter(formationsList.getContext(), formations));
            // Runs on the main thread after doInBackground, so the adapter sees the fully built
            // list.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Model of Formation
     */
    public class Formation {
        /**
         * Holds one row: the formation's id, its two titles and its image as Base64 text.
         */
        public int formationId;
        public String titleOriginal;
        public String titleTraduct;
        public String imageBase64;
    }

    /**
     * Adapter listing the formations
     */
    public class FormationsAdapter extends BaseAdapter {

        public ArrayList<Formation> items;
        public LayoutInflater inflater;

        /**
         * Inflates rows from the ListView's context and keeps the caller's list itself rather than
         * a copy.
         */
        public FormationsAdapter(Context context, ArrayList<Formation> items){
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() { return items.size(); }

        @Override
        public Object getItem(int position) { return items.get(position); }

        /**
         * The list position doubles as the item id.
         */
        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A new row is inflated only when there is no view to recycle; its ViewHolder is saved
            // as the tag, so recycled rows skip the lookups and font loading.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.row_formation, parent, false);
                viewHolder.titleOriginal = (TextView) convertView.findViewById(R.id.formation_title_original);
                viewHolder.titleOriginal.setTypeface(ResourcesCompat.getFont(getContext(), R.font.titlefont4));
                viewHolder.titleTraduct = (TextView) convertView.findViewById(R.id.formation_title_traduct);
                viewHolder.titleTraduct.setTypeface(ResourcesCompat.getFont(getContext(), R.font.font));
                viewHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.formations_titles_row);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Decoded on every getView call; an image from a failed download decodes to zero bytes
            // and a null bitmap, so the row gets a drawable with no picture.
            byte[] decodedString = Base64.decode(items.get(position).imageBase64, Base64.DEFAULT);
            Bitmap bitMap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            viewHolder.rowLayout.setBackground(new BitmapDrawable(getResources(), bitMap));
            viewHolder.titleOriginal.setText(items.get(position).titleOriginal);
            viewHolder.titleTraduct.setText(items.get(position).titleTraduct);
            // Tags the row with the formation id.
            viewHolder.rowLayout.setTag(items.get(position).formationId);
            // Set again on every bind because a recycled row now stands for another position; the
            // final position is captured for the click.
            viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // get model item
                    ((MainActivity) getActivity()).selectedFormation = items.get(position);
                    // go to list lessons view
                    getFragmentManager().executePendingTransactions();
                    // Using add rather than replace keeps this list under the lessons screen;
                    // pressing back pops the entry and shows it again.
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(R.id.frameLayout, new LessonsFragment(), "ListLessonsFragmentTag");
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
            return convertView;
        }

        /**
         * Caches the row's views so a recycled row skips findViewById.
         */
        public class ViewHolder {
            public TextView titleOriginal;
            public TextView titleTraduct;
            public LinearLayout rowLayout;
        }
    }
}
