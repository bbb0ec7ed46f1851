/*
 * Builds on AppTest with steps the account tests share: checking the latest toast, filling the
 * three sign-in fields, reading the accounts from the SIP manager, and driving the navigation
 * drawer's account list. rows() forces a layout of the drawer header's RecyclerView so that its
 * rows exist as child views. rowTexts, tapRow and openAddAccount all go through rows(), taking the
 * last row as the add-account entry. addAccount chains these: open the add screen, fill it, press
 * register.
 */
package com.drarilio.mobileextension.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.drarilio.mobileextension.android.sip.SipManager;
import com.drarilio.mobileextension.android.sip.models.Account;
import com.drarilio.mobileextension.android.ui.main.AddAccountActivity;
import com.drarilio.mobileextension.android.ui.main.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the sign-in and accounts tests: toasts, the drawer's account rows, adding an account. */
public abstract class AccountsAppTest extends AppTest {

    protected void assertToast(int res) {
        // Compares against the latest toast only, so an earlier toast with the same text does not
        // count.
        assertEquals(app.getString(res), ShadowToast.getTextOfLatestToast());
    }

    protected static void fill(Activity activity, String user, String password, String domain) {
        type(activity, R.id.et_username, user);
        type(activity, R.id.et_password, password);
        type(activity, R.id.et_domain, domain);
    }

    protected static List<Account> accounts() {
        return SipManager.getInstance().getAccountsManager().getAccounts();
    }

    /** " green" or " red": a status dot as the user sees it. */
    protected static String dot(ImageView dot) {
        // Anything other than the green circle drawable reads as red, including a drawable with no
        // recorded resource.
        return shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.sh_circle_green ? " green" : " red";
    }

    /** The drawer header's rows, laid out: the accounts, then "add account". */
    private static List<View> rows(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        RecyclerView list = nav.getHeaderView(0).findViewById(R.id.rv_list);
        // A fixed 480-pixel width and an unbounded height let the list lay out every row, since a
        // RecyclerView only has child views for rows it has laid out.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** Each row's text with its status dot: ["alice@host green", "Add account"]. */
    protected static List<String> rowTexts(MainActivity main) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(main)) {
            ImageView status = row.findViewById(R.id.iv_status);
            // A hidden dot adds nothing, which is how the add-account row reads as plain text.
            texts.add(((TextView) row.findViewById(R.id.tv_name)).getText() + (status.getVisibility() == View.VISIBLE ? dot(status) : ""));
        }
        return texts;
    }

    /** Taps the toolbar's navigation button (back arrow or drawer toggle). */
    protected static void tapNavigation(Toolbar toolbar) {
        // Every ImageButton child is clicked; the toolbar is expected to hold just the navigation
        // one.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) click(toolbar.getChildAt(i));
    }

    protected static void tapRow(MainActivity main, int index) {
        click(rows(main).get(index));
    }

    protected AddAccountActivity openAddAccount(MainActivity main) {
        tapRow(main, rows(main).size() - 1);
        return startNext(main, AddAccountActivity.class);
    }

    protected AddAccountActivity addAccount(MainActivity main, String user) {
        AddAccountActivity add = openAddAccount(main);
        // The password and domain are fixed, so only the user part differs between added accounts.
        fill(add, user, "pw", "sip.example.org");
        click(add.findViewById(R.id.b_register));
        return add;
    }
}
