/*
 * Shows one image full screen and closes when the image is tapped. The image path arrives in the
 * "PhotoViewImgUrl" extra and is appended to a fixed host before Picasso loads it into mPhotoView.
 * Views must already be bound by setContentLayout when dealLogicBeforeInitView starts the load.
 */
package com.lanbevio.huban.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.lanbevio.huban.R;

/**
 * 点击查看原始图片
 */

public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.mPhotoView)
    PhotoView mPhotoView;

    private String imgUrl = "";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_photoview);
        ButterKnife.bind(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        Intent intent = getIntent();
        imgUrl = intent.getStringExtra("PhotoViewImgUrl");
        // The extra is concatenated directly after the host, so a missing extra produces a URL
        // ending in "null".
        Picasso.with(mContext).load("http://image.app-host.example" + imgUrl).into(mPhotoView);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {

    }

    /**
     * A tap on the image is the only way this screen closes itself.
     */
    @OnClick({R.id.mPhotoView})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.mPhotoView:
                finish();
                break;
        }
    }
}
