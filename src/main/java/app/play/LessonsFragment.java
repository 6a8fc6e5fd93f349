/*
 * Shows the lessons of the formation chosen in MainActivity as a list, under a header with the
 * formation's image and two titles. onCreateView starts LessonsLoadTask, which reads the lessons
 * from the activity's lessonStore off the main thread and puts an ad placeholder after every ten
 * lessons. It then hands the list to LessonsAdapter. If the activity holds no ads yet, AdsLoadTask
 * fetches an ad list over HTTP, downloads each image and adds the results to the activity's
 * adsList, which ad rows draw from at random. Tapping a lesson stores it as the activity's
 * selectedLesson and adds a PlayFragment; tapping an ad opens its store page.
 */
package app.play;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belveZa.speakSpanish.MainActivity;
import com.belveZa.speakSpanish.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class LessonsFragment extends Fragment {

    public ListView lessonList;
    /**
     * Filled on the loader's background thread with lessons and placeholder entries. It is then
     * passed to the adapter by reference, so both read the same entries.
     */
    public ArrayList<Lesson> lessons = new ArrayList<>();
    public ProgressBar progressBar;

    public LinearLayout headerLayout;
    public View formationImage;

    public TextView titleText, subtitleText;
    public View placeholderView;

    /**
     * Picks which of the loaded ads fills each ad row, anew every time such a row is drawn.
     */
    public Random random = new Random();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            final View view = inflater.inflate(R.layout.fragment_list_lessons, container, false);

            progressBar = (ProgressBar) view.findViewById(R.id.preload);

            // Without a chosen formation, as in a restored instance, there is nothing to load or show.
            if (((MainActivity) getActivity()).selectedFormation == null) {
                return view;
            }
            // execute() runs onPreExecute at once on this thread, so progressBar must be assigned
            // before this call. onPostExecute is posted to the main thread, so it runs only after
            // this method has assigned lessonList below.
            new LessonsLoadTask().execute();

            lessonList = (ListView) view.findViewById(R.id.list_lessons);
            formationImage = (ImageView) view.findViewById(R.id.formationImg);

            // The formation image arrives as Base64 text. It is decoded to bytes, then to a
            // bitmap, which becomes the header image's background.
            byte[] b = Base64.decode(((MainActivity) getActivity()).selectedFormation.imageBase64, Base64.DEFAULT);

            Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);

            formationImage.setBackground(new BitmapDrawable(getResources(), bmp));

            headerLayout = (LinearLayout) view.findViewById(R.id.formationHeader);

            titleText = (TextView) view.findViewById(R.id.formationTitle);
            subtitleText = (TextView) view.findViewById(R.id.formationSubTitle);

            titleText.setText(((MainActivity) getActivity()).selectedFormation.titleOriginal);
            subtitleText.setText(((MainActivity) getActivity()).selectedFormation.titleTraduct);

            titleText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.titlefont4));
            subtitleText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.font));

            // The placeholder layout becomes the list's header row. It takes up space at the top
            // of the list so the first lessons start below the header laid over it, and its
            // position drives the scroll handling below.
            final View v = inflater.inflate(R.layout.place_holder, null);

            placeholderView = v.findViewById(R.id.stickyViewPlaceholder);

            lessonList.addHeaderView(v);

            lessonList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {

                    // Keep the header pinned to the placeholder row and move the image at half speed
                    if (lessonList.getFirstVisiblePosition() == 0) {
                        // This only runs while the list's own header row, at position 0, is on
                        // screen. Once it scrolls away, the header and image keep the last
                        // positions set here.
                        final View firstChild = lessonList.getChildAt(0);
                        // topY stays 0 when the list has no children yet, as before its first
                        // layout.
                        int topY = 0;
                        if (firstChild != null) {
                            topY = firstChild.getTop();
                        }

                        final int headerY = placeholderView.getTop();

                        // headerY is the placeholder's offset inside the header row, and topY is
                        // that row's negative scroll offset, so their sum is where the placeholder
                        // now sits. For example, an offset of 300 and a topY of -120 put the
                        // header at 180 and the image at -60. Once the sum drops below 0, the
                        // header stays at 0.
                        headerLayout.setY(Math.max(0, headerY + topY));
                        formationImage.setY(topY * 0.5f);

                    }
                }
            });
            return view;
        }
        // a restored instance builds its view as a new one does
        return onCreateView(inflater, container, null);
    }

    /**
     * The host is cast to MainActivity, so this fragment works only inside that activity. It gives
     * the activity's navigation listener back to the navigation view and turns on the action bar's
     * up arrow, which onDestroy turns off again.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (((MainActivity) getActivity()).navigationView != null) {
            ((MainActivity) getActivity()).navigationView.setOnNavigationItemSelectedListener(((MainActivity) getActivity()).navigationListener);
        }

        if (((MainActivity) getActivity()).getSupportActionBar() != null) {
            ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (((MainActivity) getActivity()).getSupportActionBar() != null) {
            ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

    }

    /**
     * Each entry is either a lesson or a placeholder from the loader. getView tells them apart by
     * a lessonId of 0 or the title "ads".
     */
    public class LessonsAdapter extends BaseAdapter {

        public LayoutInflater inflater;
        public ArrayList<Lesson> lessons;

        public LessonsAdapter(Context context, ArrayList<Lesson> results) {
            lessons = results;
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return lessons.size();
        }

        public Object getItem(int position) {
            return lessons.get(position);
        }

        /**
         * The id is the row position itself, so ad placeholder rows count in the numbering like
         * lessons.
         */
        public long getItemId(int position) {
            return position;
        }


        /**
         * A new row is inflated on every call, whatever convertView holds. Lesson rows and ad rows
         * use different layouts.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LessonRowHolder lessonRowHolder;
            AdRowHolder adRowHolder;

            if (lessons.get(position) instanceof Lesson) {

                // A row is drawn as a lesson only when its id is nonzero and its title is not
                // "ads". So a lesson whose id is 0, or whose title is "ads", is drawn as an ad row
                // too.
                if (lessons.get(position).lessonId != 0 && !lessons.get(position).titleOriginal.equals("ads")) {

                    Log.d("aaaaaa", lessons.size() + " " + lessons.get(position));

                    lessonRowHolder = new LessonRowHolder();

                    convertView = inflater.inflate(R.layout.row_lesson, parent, false);
                    lessonRowHolder.lessonIdText = (TextView) convertView.findViewById(R.id.lesson_id);
                    lessonRowHolder.titleOriginalText = (TextView) convertView.findViewById(R.id.lesson_title_original);
                    lessonRowHolder.titleOriginalText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.titlefont4));
                    lessonRowHolder.titleTraductText = (TextView) convertView.findViewById(R.id.lesson_title_traduct);
                    lessonRowHolder.titleTraductText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.font));
                    lessonRowHolder.lessonRow = (LinearLayout) convertView.findViewById(R.id.lessons_row);
                    convertView.setTag(lessonRowHolder);

                    lessonRowHolder.lessonIdText.setText(String.valueOf(lessons.get(position).audio));

                    lessonRowHolder.titleOriginalText.setText(lessons.get(position).titleOriginal);
                    lessonRowHolder.titleTraductText.setText(lessons.get(position).titleTraduct);

                    lessonRowHolder.lessonRow.setTag(lessons.get(position).lessonId);
                    lessonRowHolder.lessonRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MainActivity) getActivity()).selectedLesson = lessons.get(position);

                            // Queued transactions are applied first, so the add below is ordered
                            // after them.
                            getFragmentManager().executePendingTransactions();

                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            // add, not replace, keeps this fragment under the new one. The back
                            // stack entry lets Back remove PlayFragment and show the list again.
                            transaction.add(R.id.frameLayout, new PlayFragment(), "PlayFragmentTag");
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                    });
                    return convertView;
                } else if (((MainActivity) getActivity()).adsList.size() > 0) {

                    Log.d("aaaaaa", lessons.size() + " " + lessons.get(position));

                    // nextInt(size) yields 0 to size-1; with 3 ads, one of indexes 0, 1 or 2. The
                    // size check above guarantees the bound is at least 1.
                    final int randomIndex = random.nextInt(((MainActivity) getActivity()).adsList.size());

                    adRowHolder = new AdRowHolder();

                    convertView = inflater.inflate(R.layout.row_ads, parent, false);

                    adRowHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.ads_row);

                    convertView.setTag(adRowHolder);

                    adRowHolder.rowLayout.setBackground(new BitmapDrawable(getResources(), ((MainActivity) getActivity()).adsList.get(randomIndex).image));

                    adRowHolder.rowLayout.setTag(((MainActivity) getActivity()).adsList.get(randomIndex).adId);

                    adRowHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {

                            // The store app is opened through the market scheme with the ad's
                            // package name. The flags start it as a separate document and task
                            // that is kept out of history.
                            Intent googlePlayintent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + ((MainActivity) getActivity()).adsList.get(randomIndex).packageName));

                            googlePlayintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(googlePlayintent);

                            } catch (android.content.ActivityNotFoundException anfe) {

                                // The fallback opens the same package's store page in a browser
                                // when no app handles the market scheme.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + ((MainActivity) getActivity()).adsList.get(randomIndex).packageName)));
                            }

                        }
                    });
                    return convertView;
                }
            }
            // an ad row before the ads have come: an empty row in its place
            return new View(parent.getContext());
        }

        public class LessonRowHolder {
            public LinearLayout lessonRow;
            public TextView lessonIdText;
            public TextView titleOriginalText;
            public TextView titleTraductText;
        }

        public class AdRowHolder {

            public LinearLayout rowLayout;
        }
    }

    public class LessonsLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        public String doInBackground(String... message) {
            try {
                // lessonStore.getContents returns the formation's lessons as a JSON array. Each
                // element needs id, title_original, title_traduct, text_original, text_traduct,
                // audio and id_formations. A missing field throws, which ends the loop but keeps
                // the entries already added.
                JSONArray jsonarray = ((MainActivity) getActivity()).lessonStore.getContents(((MainActivity) getActivity()).selectedFormation.formationId);

                if (jsonarray.length() > 0) {
                    for (int i = 0; i < jsonarray.length(); i++) {

                        // A placeholder goes before every tenth lesson after the first. With 25
                        // lessons, placeholders sit at list positions 10 and 21, and the list
                        // holds 27 entries.
                        if (i % 10 == 0 && i != 0) {
                            Lesson adPlaceholder = new Lesson();

                            adPlaceholder.lessonId = 0;
                            adPlaceholder.titleOriginal = "ads";

                            lessons.add(adPlaceholder);
                        }

                        Lesson lesson = new Lesson();

                        lesson.lessonId = jsonarray.getJSONObject(i).getInt("id");
                        lesson.titleOriginal = jsonarray.getJSONObject(i).getString("title_original");
                        lesson.titleTraduct = jsonarray.getJSONObject(i).getString("title_traduct");
                        lesson.textOriginal = jsonarray.getJSONObject(i).getString("text_original");
                        lesson.textTraduct = jsonarray.getJSONObject(i).getString("text_traduct");
                        lesson.audio = jsonarray.getJSONObject(i).getInt("audio");
                        lesson.formationId = jsonarray.getJSONObject(i).getInt("id_formations");

                        lessons.add(lesson);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is not used; onPostExecute reads the shared lessons list instead.
            return null;
        }

        public void onPostExecute(String result) {

            // the list's own context: the fragment has none once it is left
            lessonList.setAdapter(new LessonsFragment.LessonsAdapter(lessonList.getContext(), lessons));

            // The progress bar is hidden once the adapter is set, whether or not any lessons were
            // read.
            progressBar.setVisibility(View.INVISIBLE);

            // adsList lives on the activity, so ads are fetched only while it is empty. That
            // happens on the first visit, or when an earlier fetch produced no usable ads.
            if (((MainActivity) getActivity()).adsList.size() == 0) {
                new AdsLoadTask().execute();
            }


        }
    }

    /**
     * One ad ready to draw: its id, the package name the store link opens, and its downloaded
     * image.
     */
    public class AdItem {
        public int adId;
        public String packageName;
        public Bitmap image;
    }

    public class AdsLoadTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] messages) {

            // The array starts empty, so when the network is down or the request fails, the loop
            // below adds nothing.
            JSONArray jsonarray = new JSONArray();

            // The list's context is the activity, so it is cast to MainActivity for the network
            // check.
            if (((MainActivity) lessonList.getContext()).isNetworkAvailable()) {

                try {
                    HttpClient client = new DefaultHttpClient();

                    HttpPost post = new HttpPost("http://www.appads.example/ads/index.php");

                    HttpResponse response = client.execute(post);
                    HttpEntity entity = response.getEntity();

                    // The whole response body is parsed as one JSON array. If parsing throws,
                    // jsonarray keeps its empty value.
                    jsonarray = new JSONArray(EntityUtils.toString(entity));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            for (int i = 0; i < jsonarray.length(); i++) {

                String url;
                AdItem adItem;


                // An element missing a field throws JSONException, which is caught below and
                // ignored, so only that ad is skipped.
                try {
                    // Ads for this app's own package are left out.
                    if (!jsonarray.getJSONObject(i).getString("packageApp").equals(lessonList.getContext().getPackageName())) {

                        adItem = new AdItem();

                        url = "http://www.appads.example/ads/" + jsonarray.getJSONObject(i).getString("img");

                        adItem.adId = jsonarray.getJSONObject(i).getInt("id");
                        adItem.packageName = jsonarray.getJSONObject(i).getString("packageApp");

                        // doInBackground is called directly, so each image downloads in turn on
                        // this task's background thread rather than as a task of its own.
                        adItem.image = (new BitmapLoadTask().doInBackground(url));

                        // Ads whose image could not be loaded or decoded are dropped, so every
                        // entry in adsList has a bitmap.
                        if (adItem.image != null) {
                            ((MainActivity) getActivity()).adsList.add(adItem);
                        }
                    }
                } catch (JSONException e) {

                }
            }

            return null;
        }
    }

    /**
     * Opens the URL and decodes the stream into a bitmap. It returns null when the URL, the
     * connection or the decoding fails; try-with-resources closes the stream either way.
     */
    public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {


        @Override
        public Bitmap doInBackground(String... messages) {

            Bitmap bitmap = null;
            String url = messages[0];

            try {
                URL imageURL = new URL(url);
                try (InputStream imageStream = imageURL.openStream()) {
                    bitmap = BitmapFactory.decodeStream(imageStream);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }
    }

    /**
     * A plain record of one lesson as read from the store. A lessonId of 0 with the title "ads"
     * marks an ad placeholder.
     */
    public class Lesson {
        public int lessonId;
        public String titleOriginal;
        public String titleTraduct;
        public String textOriginal;
        public String textTraduct;
        public int audio;
        public int formationId;
    }

}
