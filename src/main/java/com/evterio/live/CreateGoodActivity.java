/*
 * Screen for entering a product with a title, a link, a price pair and one cover image, and
 * submitting it. initData binds the views and click handlers. The add and change-cover views open
 * a single-image gallery pick, whose result returns in onActivityResult. The price row opens
 * PriceDialog, whose listener stores price and originalPrice. The create button validates the
 * input and uploads the cover with UploadUtils. A successful upload passes the returned url to
 * submitGood, which builds JSON for the presenter. onCreateGoodSuccess finishes with RESULT_OK and
 * an "add" extra.
 */
package com.evterio.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.mvp.baseui.BaseActivity;
import com.evterio.base.http.retrofit.defaultimp.ProgressCallback;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.upload.UploadUtils;
import com.evterio.base.utils.LogUtils;
import com.evterio.live.goods.CreateGoodContract;
import com.evterio.live.goods.CreateGoodPresenter;
import com.evterio.live.widget.PriceDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class CreateGoodActivity extends BaseActivity<CreateGoodPresenter> implements View.OnClickListener, CreateGoodContract.IView {
    /**
     * Request code for the gallery pick, also matched in onRequestPermissionsResult.
     */
    protected static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Holds the current cover pick; previousMedia keeps the earlier pick while the gallery is
     * open, so a cancelled pick can restore it.
     */
    private List<LocalMedia> selectedMedia;
    private List<LocalMedia> previousMedia;
    private ImageView backView, addPicView, coverImage;
    private TextView jdTypeText, tbTypeText, pddTypeText;
    private TextView changeCoverText, createGoodButton;
    private LinearLayout priceLayout;
    /**
     * Both stay null until PriceDialog reports values, and they are sent into the JSON unchanged.
     */
    private String price, originalPrice;
    private TextView currentPriceText, originalPriceView;
    private TextView priceDescText, originalPriceDescText;
    private EditText titleInput, linkInput, taoCommandInput;
    /**
     * Stores both values and shows each with a "¥ " prefix; for example, a current value of "9.9"
     * shows as "¥ 9.9".
     */
    private PriceDialog.OnPriceSetListener priceChangeListener = new PriceDialog.OnPriceSetListener() {
        @Override
        public void onPriceSet(String current, String original) {
            price = current;
            originalPrice = original;
            currentPriceText.setText("¥ " + current);
            originalPriceView.setText("¥ " + original);
        }
    };

    @Override
    protected int getLayoutId() {
        // Called here to drop the title bar; requestWindowFeature only takes effect before content
        // is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.live_activity_creategood_activity;
    }

    @Override
    protected CreateGoodPresenter createPresenter() {
        return new CreateGoodPresenter();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Fullscreen, and the screen stays on while this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        backView = findViewById(R.id.back);
        addPicView = findViewById(R.id.addPic);
        coverImage = findViewById(R.id.coverImage);
        titleInput = findViewById(R.id.inputTitle);
        linkInput = findViewById(R.id.goodLink);
        taoCommandInput = findViewById(R.id.taoCommond);
        changeCoverText = findViewById(R.id.changeCover);
        createGoodButton = findViewById(R.id.createGood);
        jdTypeText = findViewById(R.id.typeJD);
        tbTypeText = findViewById(R.id.typeTB);
        pddTypeText = findViewById(R.id.typePDD);
        priceLayout = findViewById(R.id.priceLayout);
        currentPriceText = findViewById(R.id.currentPrice);
        originalPriceView = findViewById(R.id.originalPrice);
        priceDescText = findViewById(R.id.priceDesc);
        originalPriceDescText = findViewById(R.id.originalPriceDesc);
        backView.setOnClickListener(this);
        addPicView.setOnClickListener(this);
        changeCoverText.setOnClickListener(this);
        createGoodButton.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        jdTypeText.setOnClickListener(this);
        tbTypeText.setOnClickListener(this);
        pddTypeText.setOnClickListener(this);
        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String desc = s.toString();
                if (!TextUtils.isEmpty(desc)) {
                    priceDescText.setSelected(true);
                    originalPriceDescText.setSelected(true);
                } else {
                    priceDescText.setSelected(false);
                    originalPriceDescText.setSelected(false);
                }
            }

        });
    }

    /**
     * The caller receives the result in its onActivityResult under requestCode.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CreateGoodActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The result reaches the fragment's onActivityResult under requestCode.
     */
    public static void launch(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), CreateGoodActivity.class), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is the value of Activity.RESULT_OK. Any other result code, cancel included, goes to
        // the else branch and restores the earlier pick.
        if (resultCode == -1) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // The gallery is opened with maxSelectNum(1), so only the first item is used.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia != null && selectedMedia.size() > 0) {
                        addPicView.setVisibility(View.GONE);
                        coverImage.setVisibility(View.VISIBLE);
                        // Decodes the whole file at its full size into the cover view.
                        Bitmap bitmap = BitmapFactory.decodeFile(selectedMedia.get(0).getPath());
                        coverImage.setImageBitmap(bitmap);
                        changeCoverText.setVisibility(View.VISIBLE);
                        // Once a new cover is shown, the kept earlier pick is dropped.
                        previousMedia = null;
                    }
                    LogUtils.i("TAG", "onActivityResult:" + selectedMedia.size());
                    break;
            }
        } else {
            // Puts back what onClick saved, which may be null if there was no earlier pick.
            selectedMedia = previousMedia;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            finish();
        } else if (v == addPicView || v == changeCoverText) {
            // 取消选择时恢复之前的封面
            previousMedia = selectedMedia;
            // Cleared before the gallery opens, so selectionMedia receives null; onActivityResult
            // then either fills it or restores previousMedia.
            selectedMedia = null;
            PictureSelector.create(CreateGoodActivity.this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).selectionMedia(selectedMedia).forResult(REQUEST_PICK_IMAGE);
        } else if (v == priceLayout) {
            // Hides the keyboard for the title or link field, whichever has focus, before the
            // dialog appears.
            if (titleInput.isFocused()) {
                hideKeyboard(titleInput);
            } else if (linkInput.isFocused()) {
                hideKeyboard(linkInput);
            }
            PriceDialog priceDialog = new PriceDialog(this);
            priceDialog.setListener(priceChangeListener);
            priceDialog.show();
        } else if (v == createGoodButton) {
            // The checks run in order: title, link, price, cover. The first failure shows a toast
            // and stops. The price check passes if either value is set; for example, price "10"
            // with originalPrice null passes.
            if (TextUtils.isEmpty(titleInput.getText().toString().trim())) {
                showToast("未输入商品名称");
                return;
            }
            if (TextUtils.isEmpty(linkInput.getText().toString().trim())) {
                showToast("未输入商品链接");
                return;
            }
            if (TextUtils.isEmpty(price) && TextUtils.isEmpty(originalPrice)) {
                showToast("未输入商品价格");
                return;
            }
            if (selectedMedia == null || selectedMedia.size() == 0) {
                showToast("未选择封面");
                return;
            }
            // The goods are submitted only after the upload callback returns a url.
            uploadCover();
        } else if (v == jdTypeText) {
            // The three platform tabs act as a single choice. The command input is visible only
            // while the tb tab is selected.
            jdTypeText.setSelected(true);
            tbTypeText.setSelected(false);
            pddTypeText.setSelected(false);
            taoCommandInput.setVisibility(View.GONE);
        } else if (v == tbTypeText) {
            jdTypeText.setSelected(false);
            tbTypeText.setSelected(true);
            pddTypeText.setSelected(false);
            taoCommandInput.setVisibility(View.VISIBLE);
        } else if (v == pddTypeText) {
            jdTypeText.setSelected(false);
            tbTypeText.setSelected(false);
            pddTypeText.setSelected(true);
            taoCommandInput.setVisibility(View.GONE);
        }
    }

    /**
     * 提交创建商品
     */
    private void submitGood(String url) {
        // Sends platform and status as the fixed string "1". Name and address are sent as typed,
        // without the trimming that the validation used.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("platform", "1");
        jsonObject.put("name", titleInput.getText().toString());
        jsonObject.put("thumbnail", url);
        jsonObject.put("status", "1");
        jsonObject.put("address", linkInput.getText().toString());
        jsonObject.put("price", price);
        jsonObject.put("originalPrice", originalPrice);
        (presenter).createGood(jsonObject.toString());

    }

    @Override
    public void onCreateGoodSuccess() {
        // The caller can read "add" = 1 from the returned Intent.
        Intent data = new Intent();
        data.putExtra("add", 1);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only REQUEST_PICK_IMAGE is handled. A toast shows when no results arrive or the first
        // one is not granted, and other request codes are ignored.
        switch (requestCode) {
            case REQUEST_PICK_IMAGE: {
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "No CAMERA or AudioRecord permission", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    private void hideKeyboard(EditText et) {
        //强制隐藏输入法键盘
        InputMethodManager imm = (InputMethodManager) et.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard with no extra conditions.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    private void uploadCover() {
        // Uploads the first selected file under the "good_thumb" name. The response string is
        // parsed as JSON: a true "status" passes "url" on to submitGood, and anything else shows a
        // failure toast.
        UploadUtils.uploadFile("good_thumb", selectedMedia.get(0).getPath(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                JSONObject result = JSON.parseObject(data);
                boolean status = result.getBoolean("status");
                if (status) {
                    String url = result.getString("url");
                    submitGood(url);
                } else {
                    showToast("上传缩略图失败");
                }
            }

            @Override
            public void onError(Throwable t) {
                // Shows a toast and prints the stack trace; the upload is not retried.
                showToast("上传缩略图异常");
                t.printStackTrace();
            }
        }, new ProgressCallback() {
            // Progress updates are ignored.
            @Override
            public void transferred(long bytesWritten, long totalSize) {

            }
        });
    }
}
