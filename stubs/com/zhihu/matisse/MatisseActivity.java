// Stand-in for Matisse's picker screen (com.zhihu.matisse.ui.MatisseActivity in the library).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbevio.huban.R;
import com.zhihu.matisse.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the device's images (MediaStore, newest first, of the asked mime types). A tap picks
 * or unpicks an image, up to the asked number; "使用" returns the picked Uris (RESULT_OK, read by
 * Matisse.obtainResult), "取消" and back return RESULT_CANCELED without data.
 */
public class MatisseActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    static final String EXTRA_MIME_TYPES = "extra_mime_types";
    static final String EXTRA_COUNTABLE = "extra_countable";
    static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    static final String EXTRA_GRID_SIZE = "extra_grid_expected_size";
    static final String EXTRA_ORIENTATION = "extra_orientation";
    static final String EXTRA_THUMBNAIL_SCALE = "extra_thumbnail_scale";
    static final String EXTRA_THEME = "extra_theme";

    /** The engine of the last forResult; an engine can't travel in an Intent. */
    static ImageEngine sImageEngine;

    private final List<Uri> mImages = new ArrayList<>();
    /**
     * The picks are not kept in the saved instance state, so a recreated screen (after a rotation,
     * for example) starts with none picked, unlike the library's picker, which keeps them.
     */
    private final ArrayList<Uri> mSelected = new ArrayList<>();
    private boolean mCountable;
    private int mMaxSelectable;
    private int mCellSize;
    private float mThumbnailScale;
    private TextView mApply;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        setTheme(theme != 0 ? theme : R.style.Matisse_Zhihu);
        super.onCreate(savedInstanceState);
        int orientation = intent.getIntExtra(EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(orientation);
        }
        mCountable = intent.getBooleanExtra(EXTRA_COUNTABLE, false);
        mMaxSelectable = intent.getIntExtra(EXTRA_MAX_SELECTABLE, 1);
        mThumbnailScale = intent.getFloatExtra(EXTRA_THUMBNAIL_SCALE, 0.5f);
        setContentView(R.layout.stub_matisse_activity);

        findViewById(R.id.stub_matisse_cancel).setOnClickListener(this);
        mApply = (TextView) findViewById(R.id.stub_matisse_apply);
        mApply.setOnClickListener(this);

        int width = getResources().getDisplayMetrics().widthPixels;
        int expected = intent.getIntExtra(EXTRA_GRID_SIZE, 0);
        int columns = expected > 0 ? Math.max(1, Math.round(width / (float) expected)) : 3;
        mCellSize = width / columns;
        GridView grid = (GridView) findViewById(R.id.stub_matisse_grid);
        grid.setNumColumns(columns);
        grid.setOnItemClickListener(this);
        grid.setEmptyView(findViewById(R.id.stub_matisse_empty));

        // All images of the asked types come in one flat list, without the album choice and the
        // preview screen of the library's picker.
        loadImages(intent.getStringArrayListExtra(EXTRA_MIME_TYPES));
        mAdapter = new ImageAdapter();
        grid.setAdapter(mAdapter);
        updateApply();
    }

    private void loadImages(List<String> mimeTypes) {
        Uri table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String selection = null;
        String[] args = null;
        if (mimeTypes != null && !mimeTypes.isEmpty()) {
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < mimeTypes.size(); i++) {
                marks.append(i == 0 ? "?" : ",?");
            }
            selection = MediaStore.MediaColumns.MIME_TYPE + " IN (" + marks + ")";
            args = mimeTypes.toArray(new String[0]);
        }
        Cursor cursor;
        try {
            cursor = getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                    selection, args, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
            return;
        }
        if (cursor == null) {
            return;
        }
        try {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            while (cursor.moveToNext()) {
                mImages.add(ContentUris.withAppendedId(table, cursor.getLong(idColumn)));
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Uri uri = mImages.get(position);
        if (mSelected.contains(uri)) {
            mSelected.remove(uri);
        } else if (mSelected.size() >= mMaxSelectable) {
            Toast.makeText(this, "最多只能选择" + mMaxSelectable + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(uri);
        }
        mAdapter.notifyDataSetChanged();
        updateApply();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.stub_matisse_apply) {
            if (mSelected.isEmpty()) {
                return;
            }
            Intent data = new Intent();
            data.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, mSelected);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void updateApply() {
        mApply.setEnabled(!mSelected.isEmpty());
        mApply.setText(mSelected.isEmpty() ? "使用" : "使用(" + mSelected.size() + ")");
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView;
            if (item == null) {
                item = getLayoutInflater().inflate(R.layout.stub_matisse_item, parent, false);
                item.setLayoutParams(new AbsListView.LayoutParams(mCellSize, mCellSize));
            }
            Uri uri = mImages.get(position);
            ImageView thumb = (ImageView) item.findViewById(R.id.stub_matisse_thumb);
            if (sImageEngine != null) {
                sImageEngine.loadThumbnail(MatisseActivity.this, Math.max(1, (int) (mCellSize * mThumbnailScale)),
                        thumb, uri);
            } else {
                thumb.setImageURI(uri);
            }
            TextView check = (TextView) item.findViewById(R.id.stub_matisse_check);
            int index = mSelected.indexOf(uri);
            if (index >= 0) {
                check.setVisibility(View.VISIBLE);
                check.setText(mCountable ? String.valueOf(index + 1) : "✓");
            } else {
                check.setVisibility(View.GONE);
            }
            return item;
        }
    }
}
