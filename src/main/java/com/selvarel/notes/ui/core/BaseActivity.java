/*
 * Shared base for the app's activities, giving them fragment navigation, status-bar styling, a
 * loading dialog, a two-press exit and permission handling. onCreate stores the application as
 * BaseApplication and then calls the setupViews hook, so setupViews runs inside super.onCreate.
 * Between onResume and onPause a receiver listens for the note.update.transactions broadcast and
 * asks the current back-stack fragment to refresh. Fragments are tagged, and named on the back
 * stack, by their class name; isFragmentVisible, popFragment and getCurrentFragment rely on that.
 * Permission and activity results are forwarded to the last PermissionRequest that startRequest
 * built.
 */
package com.selvarel.notes.ui.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvarel.notes.R;
import com.selvarel.notes.model.UserProfile;
import com.selvarel.notes.util.DialogUtils;
import com.selvarel.notes.util.ImageUtils;
import com.selvarel.notes.util.LoadingDialog;

import java.io.File;

import permission.PermissionRequest;

public abstract class BaseActivity extends AppCompatActivity {
   /**
    * Set by startRequest. It stays null until the first request, and each later request replaces
    * it.
    */
   private PermissionRequest controller;
   /**
    * Runs two seconds after a first back press and resets exitPending, which closes the window for
    * a second press.
    */
   Handler handler = new Handler(new Handler.Callback() {
      @Override
      public boolean handleMessage(Message message) {
         BaseActivity.this.exitPending = 0;
         return false;
      }
   });
   public BaseApplication app;
   /**
    * Set to 1 while a second back press would leave the screen, and 0 otherwise.
    */
   private int exitPending;
   /**
    * Local profile picture, which loadProfileImage prefers over the account's image URL.
    */
   private File profileImageFile;
   /**
    * Only the fragment that getCurrentFragment returns is refreshed, which requires a named top
    * back-stack entry; a root fragment added without the back stack gets no refresh.
    */
   BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Fragment fragment = BaseActivity.this.getCurrentFragment();
			if (fragment != null && fragment instanceof BaseFragment) {
				((BaseFragment)fragment).onRefresh();
			}
		}
	};

   /**
    * The light status bar flag exists from API 23, so older versions skip it; the OR adds the flag
    * without touching the others.
    */
   private void setLightStatusBar(View view) {
      if (Build.VERSION.SDK_INT >= 23) {
         // Clearing it below keeps every other flag.
         view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }
   }

   private void clearLightStatusBar(View view) {
      if (Build.VERSION.SDK_INT >= 23) {
         view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }
   }

   public void hideLoading() {
      LoadingDialog.dismissIfShowing();
   }

   /**
    * Looks the fragment up by its class-name tag, which replaceFragment sets, so it only finds
    * fragments added that way; another instance of the same class counts as this one.
    */
   public boolean isFragmentVisible(Fragment fragment) {
      Fragment found = this.getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());
      boolean visible;
      if (found != null && found.isVisible()) {
         visible = true;
      } else {
         visible = false;
      }

      return visible;
   }

   /**
    * Prefers the stored local file when it exists, and otherwise uses the first account's image
    * URL; both use the default user icon as placeholder. A null view, or no account, leaves the
    * view untouched.
    */
   public void loadProfileImage(ImageView view) {
      if (view != null) {
         File file = this.profileImageFile;
         if (file != null && file.exists()) {
            ImageUtils.loadFileImage(view, this.profileImageFile, R.drawable.ic_user_default);
         } else {
            UserProfile profile = MyApp.getFirstAccount();
            if (profile != null) {
               ImageUtils.loadUrlWithPlaceholder(view, profile.getProfileImage(), R.drawable.ic_user_default);
            }
         }
      }

   }

   public void onLoadComplete() {
   }

   public void setDrawerLocked(boolean locked) {
      DrawerLayout layout = this.findViewById(R.id.drawer_layout);
      if (layout != null) {
         int lockMode;
         if (locked) {
            // Without a drawer_layout nothing happens.
            lockMode = DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
         } else {
            lockMode = DrawerLayout.LOCK_MODE_UNLOCKED;
         }

         layout.setDrawerLockMode(lockMode);
      }

   }

   public void setupViews() {
   }

   /**
    * Lays the content out behind the status bar while keeping stable insets.
    */
   public void enableImmersive() {
      this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
   }

   public void disableImmersive() {
      this.getWindow().getDecorView().getSystemUiVisibility();
      // Writing 0 clears every system UI flag, including a light status bar set earlier.
      this.getWindow().getDecorView().setSystemUiVisibility(0);
   }

   /**
    * Pops back to the entry named after the fragment's class and removes that entry too, along
    * with everything above it; if no entry has that name, nothing is popped.
    */
   public void popFragment(Fragment fragment) {
      this.getSupportFragmentManager().popBackStack(fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
   }

   /**
    * The fragment's class name is used both as its tag and, when it is added to the back stack, as
    * the entry name. That is what lets isFragmentVisible, popFragment and getCurrentFragment find
    * it later.
    */
   public void replaceFragment(Fragment fragment, int containerId, boolean addToBackStack) {
      FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
      StringBuilder fragmentTag = new StringBuilder();
      fragmentTag.append("");
      fragmentTag.append(fragment.getClass().getName());
      transaction.replace(containerId, fragment, fragmentTag.toString());
      transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
      if (addToBackStack) {
         transaction.addToBackStack(fragment.getClass().getName());
      }

      // commit is asynchronous, so the new fragment cannot be found by tag immediately after this
      // call.
      transaction.commit();
   }

   /**
    * Accepts a file URI string or a plain path, since only the parsed path part is used.
    * getUriForFile throws IllegalArgumentException when the file is outside the paths served under
    * the package name plus .fileprovider authority.
    */
   public final void shareImage(String path) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("image/jpeg");
      StringBuilder authority = new StringBuilder();
      authority.append(this.getApplicationContext().getPackageName());
      authority.append(".fileprovider");
      Uri uri = FileProvider.getUriForFile(this.getApplicationContext(), authority.toString(), new File(Uri.parse(path).getPath()));
      intent.putExtra(Intent.EXTRA_STREAM, uri);
      this.startActivity(Intent.createChooser(intent, "Share Image"));
   }

   public void setProfileImageFile(File file) {
      this.profileImageFile = file;
   }

   public void setStatusBarColor(int color, boolean lightStatusBar) {
      Window window = this.getWindow();
      window.setStatusBarColor(color);
      View decorView = window.getDecorView();
      if (lightStatusBar) {
         this.setLightStatusBar(decorView);
      } else {
         this.clearLightStatusBar(decorView);
      }

   }

   /**
    * On API 21 and up, sets the window background drawable and the status-bar color, then applies
    * light or dark status-bar icons as setStatusBarColor does.
    */
   public void setWindowBackground(Drawable drawable, boolean lightStatusBar) {
      if (Build.VERSION.SDK_INT >= 21) {
         Window window = this.getWindow();
         window.addFlags(Integer.MIN_VALUE);
         window.setStatusBarColor(this.getResources().getColor(17170445));
         window.setBackgroundDrawable(drawable);
         View decorView = window.getDecorView();
         if (lightStatusBar) {
            this.setLightStatusBar(decorView);
         } else {
            this.clearLightStatusBar(decorView);
         }
      }

   }

   public void showLoading() {
      LoadingDialog.showProgress(this);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Runs after super, so a subclass override that calls super still feeds results to the
      // controller.
      PermissionRequest current = this.controller;
      if (current != null) {
         current.onActivityResult(requestCode, resultCode, data);
      }

   }

   // Leaving needs a second back press within two seconds when the back stack is empty.
   @Override
   public void onBackPressed() {
      FragmentManager manager = this.getSupportFragmentManager();
      int backStackCount = manager.getBackStackEntryCount();
      Fragment fragment = manager.findFragmentById(R.id.fragment_container);
      boolean guarded = false;
      if (fragment != null) {
         guarded = fragment instanceof NavigationGuard;
      }

      // A NavigationGuard fragment in fragment_container blocks back entirely when isBackAllowed
      // is false, and no toast is shown in that case.
      if (!guarded || ((NavigationGuard)fragment).isBackAllowed()) {
         // With back-stack entries, back pops normally. With none, the first press only arms the
         // exit: presses at 0 s and 1.5 s leave the screen, while presses at 0 s and 2.5 s show
         // the toast twice because the handler reset exitPending at 2 s.
         if (this.exitPending != 0 || backStackCount != 0) {
            super.onBackPressed();
            return;
         }

         this.exitPending = 1;
         this.handler.sendEmptyMessageDelayed(0, 2000L);
         DialogUtils.showToast(this, this.getString(R.string.exit_message));
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The cast throws ClassCastException unless the application class extends BaseApplication.
      this.app = (BaseApplication)this.getApplicationContext();
      // Called after app is assigned, so subclasses can already use app inside setupViews.
      this.setupViews();
   }

   @Override
   protected void onPause() {
      super.onPause();
      // Pairs with the registration in onResume, so each register has a matching unregister.
      this.unregisterReceiver(this.receiver);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      PermissionRequest current = this.controller;
      if (current != null) {
         current.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      // Broadcasts are handled only while the activity is resumed.
      this.registerReceiver(this.receiver, new IntentFilter("note.update.transactions"));
   }

   public void popBackStack() {
      // A null name with the inclusive flag pops every back-stack entry, returning to the root
      // fragment.
      this.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
   }

   public Fragment getContainerFragment() {
      return this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
   }

   public Fragment getCurrentFragment() {
      FragmentManager manager = this.getSupportFragmentManager();
      int backStackCount = manager.getBackStackEntryCount();
      Fragment current;
      // Returns the fragment_container fragment only when the top back-stack entry has a non-empty
      // name. An empty back stack, or an unnamed top entry, gives null even if a fragment is
      // showing.
      if (backStackCount > 0 && !TextUtils.isEmpty(manager.getBackStackEntryAt(backStackCount - 1).getName())) {
         current = manager.findFragmentById(R.id.fragment_container);
      } else {
         current = null;
      }

      return current;
   }

   public PermissionRequest getController() {
      return this.controller;
   }

   public File getProfileImageFile() {
      return this.profileImageFile;
   }

   public void startRequest(String permissionText, PermissionRequest.PermissionCallback callback) {
      // An empty text, or a null result from parsePermissions, creates no controller. Otherwise
      // the new controller replaces the previous one.
      if (!TextUtils.isEmpty(permissionText)) {
         String[] permissions = PermissionRequest.parsePermissions(permissionText);
         if (permissions != null) {
            PermissionRequest.PermissionRequestBuilder builder = new PermissionRequest.PermissionRequestBuilder(this, "11");
            builder.permissions(permissions);
            // The wrapper tolerates a null caller callback by simply not forwarding.
            builder.callback(new PermissionRequest.PermissionCallback() {
               @Override
               public void onResult(String requestId, boolean allGranted, String[] granted, String[] denied, String[] permanentlyDenied) {
                  PermissionRequest.PermissionCallback listener = callback;
                  if (listener != null) {
                     listener.onResult(requestId, allGranted, granted, denied, permanentlyDenied);
                  }

               }
            });
            this.controller = builder.build();
            // The controller is stored before request is called, so the results forwarded from
            // onActivityResult and onRequestPermissionsResult reach it.
            this.controller.request();
         }
      }

   }
}
