/*
 * Shows the user's profile, which arrives as the "data" extra, and lets each row edit one field.
 * Name, school and description are edited in other screens and only copied back here in
 * onActivityResult. Sex, city and grade are each sent to the server as one ModifyUserInfoSend
 * field/value pair. The avatar goes through a permission check, then the camera or gallery, a
 * system crop step and an upload. mUserInfo is the shared in-memory copy: the editors are filled
 * from it, name, school, description and grade are written back to it, and each successful change
 * sets RESULT_OK.
 */
package com.dravelor.wannysenglish.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravelor.wannysenglish.R;
import com.dravelor.wannysenglish.http.FileParam;
import com.dravelor.wannysenglish.http.HttpClient;
import com.dravelor.wannysenglish.http.model.receive.AvatarReceive;
import com.dravelor.wannysenglish.http.model.receive.CommonReceive;
import com.dravelor.wannysenglish.http.model.receive.UserInfo;
import com.dravelor.wannysenglish.http.model.send.ModifyUserInfoSend;
import com.dravelor.wannysenglish.http.model.send.UploadAvatarSend;
import com.dravelor.wannysenglish.model.TakePhoto;
import com.dravelor.wannysenglish.ui.activity.practice.englishcorner.ProvinceActivity;
import com.dravelor.wannysenglish.ui.widget.CircleImageView;
import com.dravelor.wannysenglish.utils.DisplayUtil;
import com.dravelor.wannysenglish.utils.ImageUtil;
import com.dravelor.wannysenglish.utils.SharedPreferencesUtil;
import com.dravelor.wannysenglish.utils.ToastUtil;
import com.dravelor.wannysenglish.utils.UriUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class UserInfoActivity extends BaseActivity implements TakePhoto.CenterActionClick {
    /**
     * Request codes for startActivityForResult; onActivityResult chooses its branch by comparing
     * against these, so each value must stay distinct.
     */
    private static final int SELECT_PICTURE = 0x01;
    private static final int SELECT_CAMERA = 0x02;
    private static final int PHOTO_CROP_REQUEST = 0x03;
    /**
     * 04, 05 and 06 (and 07 below) are octal literals, but their values equal decimal 4 to 7, so
     * the sequence 1 to 8 has no gaps or clashes.
     */
    private static final int UPDATE_USER_NAME = 04;
    private static final int UPDATE_USER_GRADE = 05;
    private static final int UPDATE_USER_SCHOOL = 06;
    /**
     * Unlike its neighbours this code is a public instance field rather than a static constant,
     * though it is compared the same way.
     */
    public final int PROVINCE_NAME = 07;
    private static final int UPDATE_USER_DESCRIPTION = 0x08;

    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_school)
    TextView tv_school;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.iv_portrait)
    CircleImageView ivPortrait;
    @BindView(R.id.view_cover)
    View viewCover;

    private String grade;

    /**
     * Subdirectory appended to the external cache directory; getCameraFile puts avatar.jpg here
     * and getAvatarFile puts avatar_crop.jpg here.
     */
    private String PHOTO_PATH = "/wanny/temp";
    /**
     * Absolute path of the current source image, set either by getCameraFile or from the gallery
     * row read in onActivityResult.
     */
    private String imagePath;
    /**
     * Both popups are built on their first click and reused afterwards; the sex selector reuses
     * the TakePhoto popup class with its own layout.
     */
    private TakePhoto mTakePhoto;
    private TakePhoto mSelectSexPopWindow;
    /**
     * Profile from the "data" extra; the row click handlers read it to prefill the editors, and
     * resetView does nothing when it is null.
     */
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        mUserInfo = getIntent().getParcelableExtra("data");
        resetView(mUserInfo);
    }

    /**
     * Fills every row from info. Sex "2" shows 女 and any other value, null included, shows 男; an
     * empty or null city shows 未设置. A non-empty head URL is loaded into a 50dp square and also
     * saved under "userHead" in shared preferences.
     */
    private void resetView(UserInfo info) {
        if (info != null) {
            tvName.setText(info.getNickname());
            tvSex.setText("2".equals(info.getSex()) ? "女" : "男");
            tvGrade.setText(info.getGrade());
            tv_school.setText(info.getSchool());
            if (!TextUtils.isEmpty(info.getCity())) {
                tv_city.setText(info.getCity());
            } else {
                tv_city.setText("未设置");
            }

            String avatar = info.getHead();
            if (!TextUtils.isEmpty(avatar)) {
                int size = DisplayUtil.dip2px(this, 50);
                ImageLoader.getInstance().displayImage(avatar, ivPortrait, new ImageSize(size, size));
                SharedPreferencesUtil.saveString("userHead", avatar);
            }
        }
    }

    /**
     * Sends one field/value pair. It is also called with field "city" from onActivityResult; only
     * a sex change sets the sex label. Loading is dismissed on both paths; on failure the label
     * keeps its old text and the server message is toasted.
     */
    private void updateUserSex(final String field, final String value) {
        showLoading();
        ModifyUserInfoSend userInfo = new ModifyUserInfoSend(this);
        ModifyUserInfoSend.UserSendData userdata = new ModifyUserInfoSend.UserSendData();
        userdata.setValue(value);
        userdata.setField(field);
        userInfo.setData(userdata);
        HttpClient.getInstance(this).doRequestGet(userInfo, CommonReceive.class, new HttpClient.OnRequestListener<CommonReceive>() {

            @Override
            public void onRequestFail(String s) {
                dismissLoading();
                ToastUtil.show(UserInfoActivity.this, s);
            }

            @Override
            public void onRequestSuccess(CommonReceive entity) {
                // Here "1" shows 男 and anything else 女, which matches resetView, where only "2"
                // means 女. The city caller has already set its own label before calling.
                if ("sex".equals(field)) {
                    tvSex.setText("1".equals(value) ? "男" : "女");
                }
                dismissLoading();
                setResult(RESULT_OK);
            }
        });
    }

    /**
     * 图片上传
     */
    private void uploadAvatar(String imagePath) {
        showLoading();
        UploadAvatarSend uploadAvatarSend = new UploadAvatarSend(this);
        // The chosen file is sent under the parameter name "image"; the second FileParam argument
        // is left null.
        FileParam fileParam = new FileParam("image", null, imagePath);
        HttpClient.getInstance(this).uploadFileRequest(uploadAvatarSend, fileParam, AvatarReceive.class, new HttpClient.OnRequestListener<AvatarReceive>() {
            @Override
            public void onRequestSuccess(AvatarReceive avatar) {
                dismissLoading();
                // The cache and the IM profile both get the head URL the server returns, not the
                // local crop path; the portrait was already set from the local bitmap before the
                // upload.
                SharedPreferencesUtil.saveString("userHead", avatar.getData().getHead());
                setHead(avatar.getData().getHead());
                setResult(RESULT_OK);
            }

            @Override
            public void onRequestFail(String msg) {
                dismissLoading();
                ToastUtil.show(UserInfoActivity.this, msg);
            }
        });
    }

    /**
     * Copies the new avatar URL into the Tencent IM user profile. Both outcomes only reach the
     * log, so an IM error does not undo the server-side avatar change or show anything to the
     * user.
     */
    private void setHead(final String faceurl) {
        TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
        param.setFaceUrl(faceurl);
        TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e("UserInfoActivity", "modifyProfile failed: " + i + " desc" + s);
            }

            @Override
            public void onSuccess() {
                Log.e("UserInfoActivity", "modifyProfile succ");
            }
        });
    }

    /**
     * Builds the same request as updateUserSex, but on success it shows the text held in the grade
     * field rather than the value sent. onActivityResult sends the "value" extra and stores the
     * "grade" extra as that text.
     */
    private void updateGradeRequest(final String field, final String value) {
        showLoading();
        ModifyUserInfoSend userInfo = new ModifyUserInfoSend(this);
        ModifyUserInfoSend.UserSendData userdata = new ModifyUserInfoSend.UserSendData();
        userdata.setValue(value);
        userdata.setField(field);
        userInfo.setData(userdata);
        HttpClient.getInstance(this).doRequestGet(userInfo, CommonReceive.class, new HttpClient.OnRequestListener<CommonReceive>() {

            @Override
            public void onRequestFail(String s) {
                dismissLoading();
                ToastUtil.show(UserInfoActivity.this, s);
            }

            @Override
            public void onRequestSuccess(CommonReceive entity) {
                dismissLoading();
                tvGrade.setText(grade);
                mUserInfo.setGrade(grade);
                setResult(RESULT_OK);
            }
        });
    }

    /**
     * The photo popup is created once, anchored on the portrait, with this activity as its action
     * callback; later clicks only show it again.
     */
    @OnClick(R.id.ll_portrait)
    public void onLlPortraitClicked() {
        if (mTakePhoto == null) {
            mTakePhoto = new TakePhoto(this, ivPortrait, viewCover);
            mTakePhoto.initTakePhoto();
            mTakePhoto.setCenterActionClick(this);
        }
        mTakePhoto.show();
    }

    @OnClick(R.id.ll_name)
    public void onLlNameClicked() {
        // NameModifiedActivity sends the new nickname back in the "name" extra under
        // UPDATE_USER_NAME.
        Intent nameIntent = new Intent(this, NameModifiedActivity.class);
        nameIntent.putExtra("name", mUserInfo.getNickname());
        startActivityForResult(nameIntent, UPDATE_USER_NAME);
    }

    @OnClick(R.id.ll_sex)
    public void onLlSexClicked() {
        if (mSelectSexPopWindow == null) {
            // The popup's layout and init callback are set before initTakePhoto is called, so
            // initSexPopWindow wires the popwin_sex buttons.
            mSelectSexPopWindow = new TakePhoto(this, tvSex, viewCover);
            View view = getLayoutInflater().inflate(R.layout.popwin_sex, null);
            mSelectSexPopWindow.setPopView(view);
            mSelectSexPopWindow.setInitViewInterface(new TakePhoto.InitView() {
                @Override
                public void initView(View popView) {
                    initSexPopWindow(popView);
                }
            });
            mSelectSexPopWindow.initTakePhoto();
        }
        mSelectSexPopWindow.show();
    }

    @OnClick(R.id.ll_grade)
    public void onLlGradeClicked() {
        // GradeSelectActivity gets the current grade and replies with both a "value" code and a
        // "grade" display text.
        Intent nameIntent = new Intent(this, GradeSelectActivity.class);
        nameIntent.putExtra("grade", mUserInfo.getGrade());
        startActivityForResult(nameIntent, UPDATE_USER_GRADE);
    }

    @OnClick(R.id.ll_update_pwd)
    public void onLlUpdatePwdClicked() {
        Intent intent = new Intent(UserInfoActivity.this, PasswordModifiedActivity.class);
        startActivity(intent);
    }

    /**
     * The new description comes back in the "description" extra under UPDATE_USER_DESCRIPTION.
     */
    @OnClick(R.id.ll_personal_profile)
    public void onPersonalProfileClicked() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("description", mUserInfo.getDescription());
        startActivityForResult(intent, UPDATE_USER_DESCRIPTION);
    }


    @OnClick(R.id.ll_school)
    public void onSchoolClicked() {
        // Reuses NameModifiedActivity with "type" 1 for the school; the reply comes back under
        // UPDATE_USER_SCHOOL in the same "name" extra.
        Intent intent = new Intent(UserInfoActivity.this, NameModifiedActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("name", mUserInfo.getSchool());
        startActivityForResult(intent, UPDATE_USER_SCHOOL);
    }

    @OnClick(R.id.ll_city)
    public void onCityClicked() {
        // ProvinceActivity gets a fixed "group_id" of "9" and replies with "province_name" and
        // "city_name".
        final Intent intent_city = new Intent(this, ProvinceActivity.class);
        intent_city.putExtra("group_id","9");
        startActivityForResult(intent_city, PROVINCE_NAME);
    }


    /**
     * Wires the three popup views: tv_take_photo sends sex "1", tv_photograph sends "2", and
     * ll_camera only closes the popup. The sex buttons send the request, then dismiss the popup at
     * once without waiting for the reply.
     */
    private void initSexPopWindow(View popView) {
        TextView tvTakePhoto = (TextView) popView.findViewById(R.id.tv_take_photo);
        TextView tvPhotograph = (TextView) popView.findViewById(R.id.tv_photograph);
        LinearLayout llCamera = (LinearLayout) popView.findViewById(R.id.ll_camera);
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUserSex("sex", "1");
                mSelectSexPopWindow.dismiss();
            }
        });
        tvPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUserSex("sex", "2");
                mSelectSexPopWindow.dismiss();
            }
        });
        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectSexPopWindow.dismiss();
            }
        });
    }

    /**
     * Called from the photo popup. The dispatcher runs toTakePhoto at once if both camera and
     * storage are granted, or after the user grants them.
     */
    @Override
    public void takePhoto() {
        UserInfoActivityPermissionsDispatcher.toTakePhotoWithCheck(this);
    }

    @NeedsPermission({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void toTakePhoto() {
        // The camera app writes to the getCameraFile path through a URI from UriUtils and is
        // granted read access to that URI. getCameraFile also records the path in imagePath.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.getUriForFile(this, getCameraFile()));
        startActivityForResult(intent, SELECT_CAMERA);
    }

    /**
     * Returns the same fixed path on every call, creating the directory first if needed, so each
     * new shot overwrites the previous avatar.jpg.
     */
    private File getCameraFile() {
        File cameraFileDirectory = new File(getExternalCacheDir().getAbsolutePath() + PHOTO_PATH);
        if (!cameraFileDirectory.exists()) {
            cameraFileDirectory.mkdirs();
        }
        File takePhotoFile = new File(cameraFileDirectory, "avatar.jpg");
        imagePath = takePhotoFile.getAbsolutePath();
        return takePhotoFile;
    }

    /**
     * Fixed crop output path beside the camera file; doCropPhoto writes to it and the
     * PHOTO_CROP_REQUEST branch reads it back, so both must call this method.
     */
    private File getAvatarFile() {
        File tempFile = new File(getExternalCacheDir().getAbsolutePath() + PHOTO_PATH, "avatar_crop.jpg");
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        return tempFile;
    }

    @Override
    public void fromRoll() {
        UserInfoActivityPermissionsDispatcher.toChoosePhotoWithCheck(this);
    }

    @NeedsPermission({Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void toChoosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), SELECT_PICTURE);
    }

    /**
     * Asks the activity for the com.android.camera.action.CROP action for a 1:1 scaled JPEG
     * written to getAvatarFile. If starting it throws, only the stack trace is printed and the
     * avatar flow stops without a message.
     */
    private void doCropPhoto(Uri photoUri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP", null);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(photoUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("nofacedetection", true);
            intent.putExtra("output", Uri.fromFile(getAvatarFile()));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, PHOTO_CROP_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK replies are handled, so a cancelled editor changes nothing. The avatar takes
     * two rounds: SELECT_PICTURE or SELECT_CAMERA starts a crop, and PHOTO_CROP_REQUEST loads the
     * cropped file at 200x200 into the portrait before uploading it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                try {
                    uri = data.getData();
                    // Reads the picked image's file path from its "_data" column. If the resolver
                    // returns no cursor, nothing further happens; any exception on this path shows
                    // 图片加载失败 instead.
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        try {
                            cursor.moveToFirst();
                            imagePath = cursor.getString(cursor.getColumnIndex("_data"));
                        } finally {
                            cursor.close();
                        }
                        // The raw path is wrapped back into a URI through UriUtils before it is
                        // handed to the crop step.
                        doCropPhoto(UriUtils.getUriForFile(this, new File(imagePath)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(UserInfoActivity.this, "图片加载失败");
                }

            } else if (requestCode == SELECT_CAMERA) {
                // The camera has already written to the fixed getCameraFile path, so that path is
                // rebuilt here instead of being read from data.
                doCropPhoto(UriUtils.getUriForFile(this, getCameraFile()));
            } else if (resultCode == RESULT_OK && requestCode == PHOTO_CROP_REQUEST) {
                Bitmap mBitmap = ImageUtil.convertToBitmap(getAvatarFile().getAbsolutePath(), 200, 200);
                ivPortrait.setImageBitmap(mBitmap);
                uploadAvatar(getAvatarFile().getPath());
            } else if (requestCode == UPDATE_USER_NAME) {
                if (data != null) {
                    // The new name is applied to both the label and mUserInfo; no request is sent
                    // from this screen.
                    tvName.setText(data.getStringExtra("name"));
                    mUserInfo.setNickname(data.getStringExtra("name"));
                    setResult(RESULT_OK);
                }
            } else if (requestCode == UPDATE_USER_SCHOOL) {
                if (data != null) {
                    tv_school.setText(data.getStringExtra("name"));
                    mUserInfo.setSchool(data.getStringExtra("name"));
                    setResult(RESULT_OK);
                }
            } else if (requestCode == UPDATE_USER_DESCRIPTION) {
                // Only mUserInfo takes the new description, because no row on this screen shows
                // it.
                mUserInfo.setDescription(data.getStringExtra("description"));
                setResult(RESULT_OK);
            } else if (requestCode == UPDATE_USER_GRADE) {
                if (data != null) {
                    // The "value" code is sent to the server, while the "grade" text is kept in
                    // the field for the success callback to display.
                    updateGradeRequest("grade", data.getStringExtra("value"));
                    grade = data.getStringExtra("grade");
                }
            }else if (requestCode == PROVINCE_NAME){
                // The label shows province and city joined by a space; for example, "A" and "B"
                // give "A B". That same string is sent as field "city" through updateUserSex.
                tv_city.setText(data.getStringExtra("province_name")+" "+data.getStringExtra("city_name"));
                updateUserSex("city", data.getStringExtra("province_name")+" "+data.getStringExtra("city_name"));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UserInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        for (int i=0;i<permissions.length;i++){
            if (grantResults[i] == PackageManager.PERMISSION_DENIED){
                if (android.Manifest.permission.CAMERA.equals(permissions[i])) {
                    noRecordPermission();
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])){
                    noExternalStoragePermission();
                }
            }
        }
    }
    @OnNeverAskAgain({Manifest.permission.CAMERA})
    @OnPermissionDenied({Manifest.permission.CAMERA})
    void noRecordPermission(){
        ToastUtil.show(UserInfoActivity.this, getString(R.string.open_camera_permission));
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void noExternalStoragePermission(){
        ToastUtil.show(UserInfoActivity.this, getString(R.string.open_sd_permission));
    }
}
