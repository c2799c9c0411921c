/*
 * Shows a crop view over an image whose file path arrives in the "image" extra. When the save
 * button is pressed, it writes the crop as a PNG into the app's external files directory under the
 * source file's name. The crop library's completion listener hands the saved file path back in the
 * same "image" extra with a success result. Back and the header back button finish without setting
 * a result. Companion.createIntent builds the matching launch intent.
 */
package com.selvarel.notes.ui.setting.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvarel.notes.R;
import com.selvarel.notes.databinding.CropImageBaseBinding;
import com.selvarel.notes.ui.core.BindingActivity;
import com.steelkiwi.cropiwa.CropIwaView;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CropImageActivity extends BindingActivity<CropImageBaseBinding> {
   public static final Companion companion = new Companion(null);
   /**
    * Set in onCreate from the intent and reused by saveCroppedImage to name the output file.
    */
   private String imagePath;

   public static final void triggerSaveCroppedImage(CropImageActivity activity) {
      activity.saveCroppedImage();
   }

   /**
    * The output reuses the source file name, so a source named photo.jpg is written as photo.jpg
    * in the external files directory even though the content is PNG at quality 100. The result
    * arrives asynchronously in the listener set in onCreate.
    */
   private final void saveCroppedImage() {
      File externalFilesDir = this.getExternalFilesDir(null);
      String path = this.imagePath;
      Uri uri = Uri.fromFile(new File(externalFilesDir, (new File(path)).getName()));
      CropIwaSaveConfig.Builder builder = new CropIwaSaveConfig.Builder(uri);
      builder.setCompressFormat(Bitmap.CompressFormat.PNG);
      builder.setQuality(100);
      CropIwaSaveConfig config = builder.build();
      this.binding.cropView.crop(config);
   }

   @Override
   public void onBackPressed() {
      // Finishes without setting a result, so the caller gets the default cancelled result.
      this.finish();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.bindContentView(R.layout.activity_crop_image);
      // The extra must be present, because a null path makes new File throw.
      String path = this.getIntent().getStringExtra("image");
      this.imagePath = path;
      CropIwaView cropView = this.binding.cropView;
      path = this.imagePath;
      cropView.setImageUri(Uri.fromFile(new File(path)));
      this.binding.imageView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            CropImageActivity.triggerSaveCroppedImage(CropImageActivity.this);
         }
      });
      this.binding.cropView.setCropSaveCompleteListener(new CropIwaView.CropSaveCompleteListener() {
         @Override
         public final void onCroppedRegionSaved(Uri croppedUri) {
            Intent result = new Intent();
            result.putExtra("image", croppedUri.getPath());
            // -1 is Activity.RESULT_OK; the caller reads the cropped path from the "image" extra.
            CropImageActivity.this.setResult(-1, result);
            CropImageActivity.this.finish();
         }
      });
      View headerTitle = this.findViewById(R.id.header_title);
      ((TextView)headerTitle).setText(this.getString(R.string.crop_image));
      this.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            CropImageActivity.this.finish();
         }
      });
      this.setStatusBarColor(ContextCompat.getColor(this, android.R.color.black), false);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Stores the absolute path under the same "image" key that onCreate reads.
       */
      public final Intent createIntent(Context context, File image) {
         Intent intent = new Intent(context, CropImageActivity.class);
         intent.putExtra("image", image.getAbsolutePath());
         return intent;
      }
   }
}
