/*
 * Gallery of saved pictures: the app's folder is listed once in onCreate and sorted newest first,
 * and the grid adapter reads straight from that list. Tapping a tile hands its path to the share
 * screen through Glob.shareuri. Pictures saved later appear only when this screen is created
 * again.
 */
package com.beltavex.name.accessories.My_Creation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.ResizeImage;
import com.beltavex.name.accessories.Share.ShareNewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import selfiecamera.beaytucam.camera.beautyplus.R;
import selfiecamera.beaytucam.camera.beautyplus.Splash.SubFile.Glob;

/** The pictures saved in the app's folder, newest first; a tap opens the share screen on one. */
public class MyCreationActivity extends Activity {
    private final List<File> creations = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        File[] files = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).listFiles();
        // listFiles returns null when the folder doesn't exist yet; the list then stays empty and
        // the empty-state text shows.
        if (files != null) {
            creations.addAll(Arrays.asList(files));
        }
        Collections.sort(creations, new Comparator<File>() {
            public int compare(File a, File b) {
                // Comparing b before a sorts by descending modification time, newest first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        findViewById(R.id.txtNoCreation).setVisibility(creations.isEmpty() ? View.VISIBLE : View.GONE);
        GridView gridCreation = findViewById(R.id.gridCreation);
        gridCreation.setAdapter(new CreationAdapter());
        gridCreation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Glob.shareuri = creations.get(position).getPath();
                startActivity(new Intent(MyCreationActivity.this, ShareNewActivity.class));
            }
        });
    }

    class CreationAdapter extends BaseAdapter {
        public int getCount() {
            return creations.size();
        }

        public Object getItem(int position) {
            return creations.get(position);
        }

        public long getItemId(int position) {
            // Positions double as ids, which holds because the list never changes after onCreate.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Example: at density 3 the tile is 330 px square; the file is decoded 330 wide, then
            // CENTER_CROP trims it to the square.
            int size = Global.dpToPx(MyCreationActivity.this, 110);
            ImageView imageView = new ImageView(MyCreationActivity.this);
            imageView.setLayoutParams(new GridView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each call makes a new view and decodes again, without reusing convertView. A file
            // that won't decode gives null and an empty tile.
            imageView.setImageBitmap(new ResizeImage().getScaledBitmap(creations.get(position).getPath(), size));
            return imageView;
        }
    }
}
