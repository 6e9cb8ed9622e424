/*
 * Lets the user send a complaint text, with an optional photo from the camera or the gallery.
 * onCreate shows complaint tips from the cache, or fetches them with loadAdvice, which caches and
 * displays them. Tapping the photo view opens an action sheet; the choice starts the camera
 * (request 2) or the gallery (request 1), and onActivityResult decodes the returned image, saves
 * it with FileUtils.saveBitmap, previews it and sets hasPhoto. On submit, non-empty text goes
 * straight to submitComplaint, or, when hasPhoto is set, first to uploadImage, which stores the
 * returned URL in imageUrl and then calls submitComplaint.
 */
package com.prinotix.buyit.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinotix.buyit.R;
import com.prinotix.buyit.base.BaseActivity;
import com.prinotix.buyit.bean.UserInfoBean;

import app.config2.AppConfig;
import net.ellazo.RetrofitClient;
import app.helper.CacheUtils;
import app.helper.ClickThrottle;
import app.helper.DataStore;
import app.helper.FileUtils;
import app.helper.LoadingDialog;
import app.helper.PermissionHelper;
import app.helper.PhoneUtils;
import app.helper.ToastUtils;
import app.common.core.widget.ActionSheetDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComplainActivity extends BaseActivity {
    public static final String TAG = "ComplainActivity";
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_advice_info)
    public TextView tvAdviceInfo;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.iv_add_view)
    public ImageView ivAddPhoto;

    /**
     * Labels for the action sheet, filled once in initViews. Their order matters: onItemClick
     * treats position 0 as the camera and position 1 as the gallery.
     */
    public List<String> photoOptions = new ArrayList<>();
    /**
     * Set only after onActivityResult decodes an image, and it decides whether submit goes through
     * uploadImage first. Nothing here clears it, so every later submit uploads the image again.
     */
    public boolean hasPhoto = false;
    /**
     * Server URL of the uploaded image, set by uploadImage's success callback. It stays empty when
     * no photo was chosen, and that empty value is what submitComplaint sends.
     */
    public String imageUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_complain;
    }

    /**
     * Fetches the complaint tips. The text is cached under the "complain" key and shown only when
     * the HTTP status and the JSON code are both 200 and data is non-empty. The cache lets the
     * next onCreate skip this request. A JSON code other than 200 toasts the server message, and a
     * network failure does nothing.
     */
    private void loadAdvice() {
        Call<String> call = RetrofitClient.createApiService().fetchAdviceInfo();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.code() == 200) {
                        // A parse error, such as a missing code or data field, lands in the catch
                        // below and leaves the tips view unchanged.
                        JSONObject o = new JSONObject(response.body().toString());
                        if (o.getInt("code") == 200) {
                            String str = o.getString("data");
                            if (!TextUtils.isEmpty(str)) {
                                CacheUtils.saveCache(str, "complain");
                                tvAdviceInfo.setText(str);
                            }
                        } else {
                            ToastUtils.showCustomToast(o.getString("message"));
                        }
                    } else {
                        ToastUtils.showCustomToast("人太多了，请稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Called once from onCreate, so photoOptions holds exactly the two entries that the sheet
     * positions rely on.
     */
    private void initViews() {
        tvTitle.setText("商家投诉举报");

        photoOptions.add("拍照");
        photoOptions.add("相册");
    }

    /**
     * Sends the trimmed text, the token and imageUrl, plus the fixed values 2, 1 and an empty
     * string, whose meaning is set by the server API. A loading dialog covers the request and is
     * dismissed on any response or failure. If the JSON code is 200, the message is toasted and
     * the screen closes; any other code only toasts the message.
     */
    private void submitComplaint() {
        String desc = etContent.getText().toString().trim();
        String token = DataStore.getToken();

        LoadingDialog.postShow(this, "加载中...");
        Call<String> call = RetrofitClient.createApiService().commitAdvice(token, 2, desc, 1, "", imageUrl);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                LoadingDialog.postDismiss();
                try {

                    if (response.code() == 200) {
                        JSONObject o = new JSONObject(response.body().toString());
                        if (o.getInt("code") == 200) {
                            ToastUtils.showCustomToast(o.getString("message"));
                            finish();
                        } else {
                            ToastUtils.showCustomToast(o.getString("message"));
                        }
                    } else {
                        // A 4xx reads its message from the error body; a 5xx shows a generic busy
                        // toast. Codes from 201 to 399 match neither branch and show nothing.
                        if (response.code() >= 400 && response.code() < 500) {
                            try {
                                // error responses carry their content in errorBody, body() is null
                                JSONObject parentObject = new JSONObject(response.errorBody().string());
                                ToastUtils.showCustomToast(parentObject.getString("message"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (response.code() >= 500) {
                            ToastUtils.showCustomToast("人太多了，请稍候再试");
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LoadingDialog.postDismiss();
                ToastUtils.showCustomToast(getResources().getString(R.string.net_error_tip1));
            }
        });
    }

    /**
     * Uploads the image at complainImagePath as a multipart part named "file". If that file is
     * missing, the user is asked to choose again and nothing is sent. On success, the returned
     * data becomes imageUrl and submitComplaint runs, so a complaint with a photo is sent only
     * after its upload succeeds; any upload error stops the submit.
     */
    private void uploadImage() {
        File file = new File(AppConfig.StorageKeys.complainImagePath);
        if (!file.exists()) {
            ToastUtils.showCustomToast("图片不存在，请重新选择");
            return;
        }
        UserInfoBean userBean = DataStore.getUserInfo("userInfo");
        // Falls back to 0 when no user info is stored, so the file name can still be built.
        int uid = 0;
        if (userBean != null) {
            uid = userBean.getUserId();
        }

        // For user 42 the name is "userId_42_", then the ten-character string from
        // PhoneUtils.getRandomString(10), then ".jpg".
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "userId_" + uid + "_" + PhoneUtils.getRandomString(10) + ".jpg",
                RequestBody.create(MediaType.parse("image/jpg"), file));
        Call<String> call = RetrofitClient.createApiService().uploadFile(part);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.code() == 200) {
                        JSONObject o = new JSONObject(response.body().toString());
                        if (o.getInt("code") == 200) {
                            imageUrl = o.getString("data");

                            submitComplaint();
                        } else {
                            ToastUtils.showCustomToast(o.getString("message"));
                        }
                    } else {
                        ToastUtils.showCustomToast("人太多了，请稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ToastUtils.showCustomToast(getResources().getString(R.string.net_error_tip1));
            }
        });
    }

    /**
     * Request 1 is the gallery pick, and its image arrives as the intent's data URI. Request 2 is
     * the camera, which returns no URI here, so the image is read back from complainImagePath. In
     * both cases decodeBitmapFromUri is called once as a null check and again for the bitmap that
     * is saved and previewed, and hasPhoto is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case 1:
                // A cancelled pick, or one with no URI, changes nothing and shows no message.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    if (FileUtils.decodeBitmapFromUri(this, data.getData()) != null) {
                        Bitmap b = FileUtils.decodeBitmapFromUri(this, data.getData());
                        FileUtils.saveBitmap(b);

                        ivAddPhoto.setImageDrawable(new BitmapDrawable(b));

                        hasPhoto = true;
                    } else {
                        ToastUtils.showCustomToast("图片不存在");
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    File f = new File(AppConfig.StorageKeys.complainImagePath);
                    if (f.exists()) {
                        if (FileUtils.decodeBitmapFromUri(this, Uri.fromFile(f)) != null) {
                            Bitmap b = FileUtils.decodeBitmapFromUri(this, Uri.fromFile(f));
                            FileUtils.saveBitmap(b);
                            ivAddPhoto.setImageDrawable(new BitmapDrawable(b));

                            hasPhoto = true;
                        } else {
                            ToastUtils.showCustomToast("图片不存在");
                        }
                    } else {
                        ToastUtils.showCustomToast("图片不存在");
                    }
                }
                break;
        }
        // The superclass call runs for every request code, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The sheet is always built but shown only while the activity is not finishing, because
     * showing a dialog on a finishing activity's window can fail.
     */
    private void showPhotoDialog(ActionSheetDialog.OnSheetItemClickListener listener, List<String> list) {
        Dialog reportDialog = new ActionSheetDialog(ComplainActivity.this, R.style.transparentFrameWindowStyle,
                listener, list);
        if (!isFinishing()) {
            reportDialog.show();
        }
    }

    /**
     * Tips come from the cache first. Only an empty cache triggers loadAdvice, so once tips are
     * cached this screen does not fetch them again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        String s = CacheUtils.readCache("complain", CacheUtils.CacheConfig.CONFIG_CACHE_MODEL_ML);
        if (TextUtils.isEmpty(s)) {
            loadAdvice();
        } else {
            tvAdviceInfo.setText(s);
        }
    }

    @OnClick({R.id.rl_left, R.id.tv_submit, R.id.iv_add_view})
    public void onViewClicked(View view) {
        // Returns early when ClickThrottle.isRapidClick reports a rapid click; this sits on top of
        // the debouncing listeners the binding class attaches.
        if (ClickThrottle.isRapidClick()) return;
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_submit:
                // The empty check uses the trimmed text that submitComplaint sends, so
                // whitespace-only input is refused.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    ToastUtils.showCustomToast("请填写投诉内容");
                    return;
                } else {
                    if (hasPhoto) {
                        uploadImage();
                    } else {
                        submitComplaint();
                    }
                }
                break;
            case R.id.iv_add_view:
                showPhotoDialog(new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Positions follow photoOptions: 0 is the camera and 1 is the gallery.
                        switch (position) {
                            case 0:
                                // Without camera permission, PermissionHelper's settings dialog is
                                // shown and the camera is not started.
                                if (PermissionHelper.getInstance().isPermissionGranted(ComplainActivity.this, Manifest.permission.CAMERA)) {
                                    //跳转到调用系统相机
                                    Intent intent_photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // EXTRA_OUTPUT makes the camera write its picture to the URI
                                    // that FileUtils.getFileUri builds for complain.jpg in
                                    // externalDir. The read and write grant flags let the camera
                                    // app use that URI.
                                    intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(ComplainActivity.this, new File(AppConfig.StorageKeys.externalDir, "complain" + ".jpg")));
                                    intent_photo.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    intent_photo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivityForResult(intent_photo, 2);
                                } else {
                                    PermissionHelper.getInstance().showSettingsDialog(ComplainActivity.this);
                                }
                                break;
                            case 1:
                                // Gallery access requires the WRITE_EXTERNAL_STORAGE permission;
                                // without it the settings dialog is shown instead.
                                if (PermissionHelper.getInstance().isPermissionGranted(ComplainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    Intent intent_album = new Intent("android.intent.action.PICK", null);
                                    intent_album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    startActivityForResult(intent_album, 1);
                                } else {
                                    PermissionHelper.getInstance().showSettingsDialog(ComplainActivity.this);
                                }
                                break;
                        }
                    }
                }, photoOptions);
                break;
        }
    }
}
