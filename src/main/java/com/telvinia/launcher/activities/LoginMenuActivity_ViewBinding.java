/*
 * Looks up the login menu's views in a source view, stores them in the activity's fields and
 * attaches click listeners that call back into the activity. The constructor does all binding at
 * once, and unbind reverses it by clearing the activity fields and detaching the listeners. Unbind
 * may run only once per instance, because it nulls target and a second call throws.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

public class LoginMenuActivity_ViewBinding implements Unbinder {
   /**
    * Held so unbind can clear the activity's fields; it is null once bindings are cleared.
    */
   public LoginMenuActivity target;

   /**
    * These view references are kept only so unbind can detach their click listeners.
    */
   public View freeLogin1View;
   public View freeLogin2View;
   public View freeLogin3View;
   public View generateLoginView;
   public View createAccountView;

   /**
    * Every id looked up here must exist in source, because each required lookup throws an
    * IllegalStateException naming the field or method when it is missing.
    */
   public LoginMenuActivity_ViewBinding(LoginMenuActivity target, View source) {
      this.target = target;

      target.loginEditText = Utils.findRequiredViewAsType(source, R.id.login_edittext, "field 'loginEditText'", AppCompatEditText.class);
      // The view is checked against LinearLayout, so a different widget type under this id throws
      // instead of being assigned.
      target.freeLoginsLayout = Utils.castView(Utils.findRequiredView(source, R.id.la_free_logins_layout, "field 'freeLoginsLayout'"), R.id.la_free_logins_layout, "field 'freeLoginsLayout'", LinearLayout.class);
      (this.freeLogin1View = Utils.findRequiredView(source, R.id.la_free_login1, "method 'clickOnFreeLogin'")).setOnClickListener(new FreeLogin1ClickListener(target));
      (this.freeLogin2View = Utils.findRequiredView(source, R.id.la_free_login2, "method 'clickOnFreeLogin'")).setOnClickListener(new FreeLogin2ClickListener(target));
      (this.freeLogin3View = Utils.findRequiredView(source, R.id.la_free_login3, "method 'clickOnFreeLogin'")).setOnClickListener(new FreeLogin3ClickListener(target));
      (this.generateLoginView = Utils.findRequiredView(source, R.id.la_generate_login_button, "method 'clickGenerateLoginButton'")).setOnClickListener(new GenerateLoginClickListener(target));
      (this.createAccountView = Utils.findRequiredView(source, R.id.login_create_button, "method 'clickCreateAccountButton'")).setOnClickListener(new CreateAccountClickListener(target));
      // Produces a one-element list containing the help text view.
      target.whiteGradientViews = Utils.listFilteringNull(Utils.castView(Utils.findRequiredView(source, R.id.create_login_help, "field 'whiteGradientViews'"), R.id.create_login_help, "field 'whiteGradientViews'", TextView.class));
      // Reuses the three ids already wired to clickOnFreeLogin, so each free-login view is both a
      // click target and a list entry, in the order login1, login2, login3.
      target.freeLogins = Utils.listFilteringNull(Utils.castView(Utils.findRequiredView(source, R.id.la_free_login1, "field 'freeLogins'"), R.id.la_free_login1, "field 'freeLogins'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.la_free_login2, "field 'freeLogins'"), R.id.la_free_login2, "field 'freeLogins'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.la_free_login3, "field 'freeLogins'"), R.id.la_free_login3, "field 'freeLogins'", TextView.class));
   }

   @Override
   public final void unbind() {
      // Copied to a local so the field can be nulled before the activity fields are cleared.
      LoginMenuActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Nulling target first makes any later unbind call fail the check above.
         this.target = null;
         target.loginEditText = null;
         target.freeLoginsLayout = null;
         target.whiteGradientViews = null;
         target.freeLogins = null;
         // Removing each listener drops the view's reference to the activity held through that
         // listener.
         this.freeLogin1View.setOnClickListener(null);
         this.freeLogin1View = null;
         this.freeLogin2View.setOnClickListener(null);
         this.freeLogin2View = null;
         this.freeLogin3View.setOnClickListener(null);
         this.freeLogin3View = null;
         this.generateLoginView.setOnClickListener(null);
         this.generateLoginView = null;
         this.createAccountView.setOnClickListener(null);
         this.createAccountView = null;
      }
   }
}
