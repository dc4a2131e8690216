/*
 * Drives QR-code records end to end under Robolectric. scan() starts CardModeActivity for a fixed
 * card, feeds it the code as key events and lets the countdown run out. The tests then read the
 * intent the screen started and open MyInfoActivity with it. Other tests open MyInfoActivity
 * directly and type a code into the dialog behind iv_scan. Results are checked through the latest
 * toast and the rows of the fragment that the record lands in, polled with TestSupport.waitFor
 * because loading runs asynchronously. After each test, closeAll hands cleanup to
 * MyInfoActivityTest so screens do not carry over into the next test.
 */
package com.zenrodex.classbrand.ui.activity;

import static com.zenrodex.classbrand.TestSupport.click;
import static com.zenrodex.classbrand.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import com.zenrodex.classbrand.R;
import com.zenrodex.classbrand.TestSupport;
import com.zenrodex.classbrand.ui.fragment.MyAwardFragment;
import com.zenrodex.classbrand.ui.fragment.MyCheckFragment;
import com.zenrodex.classbrand.ui.fragment.MyMoralFragment;
import com.zenrodex.classbrand.ui.fragment.MyQualityFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * QR record: the scan screen (CardModeActivity) and the personal centre's scan dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class QrRecordTest {

    /**
     * Runs once per test instance, so every test starts from a fresh TestSupport.registered()
     * application.
     */
    private final Application app = TestSupport.registered();

    /**
     * Returns the activity after the input has been handled, so callers can check whether it is
     * finishing and what it started. Appending "\n" produces the Enter key that makes the screen
     * act on the text typed before it.
     */
    private CardModeActivity scan(String text) {
        Intent intent = new Intent(app, CardModeActivity.class).putExtra("cardNum", "0012345678");
        CardModeActivity card = Robolectric.buildActivity(CardModeActivity.class, intent).setup().get();
        // the scanner types the code and Enter into the screen at once
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents((text + "\n").toCharArray())) {
            // Keys go through the activity's dispatchKeyEvent, so the screen's own key handling
            // sees them exactly as typed input.
            card.dispatchKeyEvent(key);
        }
        // Advances the main looper's virtual clock instead of sleeping; without it the posted
        // countdown callbacks never run and the activity never finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // CountDownDialog
        return card;
    }

    @After
    public void closeAll() {
        MyInfoActivityTest.closeAll();
    }

    /** Text of the last toast, for ToastUtil's view toasts as well as plain ones. */
    private static String toast() {
        // Null until some toast has been shown, which waitFor treats as "not yet".
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        // ToastUtil toasts carry their text in a custom view under toast_message; plain toasts
        // have no such view, so text() gives null and the shadow's plain text is used instead.
        String shown = text(t.getView(), R.id.toast_message);
        return shown != null ? shown : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void scannedQualityCodeIsSavedAndListed() throws Exception {
        CardModeActivity card = scan("http://qr.example/quality/Q01");
        assertTrue(card.isFinishing());
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/Q01", next.getStringExtra("scanNum"));
        assertEquals("quality", next.getStringExtra("cardFlg"));
        assertTrue(next.getBooleanExtra("isScan", false));

        final MyInfoActivity a = MyInfoActivityTest.open(next);
        // Polls for up to 10000 ms, since the save result arrives asynchronously after
        // MyInfoActivity opens.
        assertTrue(TestSupport.waitFor(() -> "添加成功".equals(toast()), 10000));
        assertEquals("综合评价", text(a, R.id.tv_title));
        assertTrue(TestSupport.waitFor(() -> MyInfoActivityTest.fragment(a, MyQualityFragment.class) != null
                && MyInfoActivityTest.rows(MyInfoActivityTest.list(MyInfoActivityTest.fragment(a, MyQualityFragment.class),
                R.id.pull_lv), R.id.tv_subject).contains("主动帮助同学"), 10000));
    }

    @Test
    public void otherCodeIsRejected() {
        CardModeActivity card = scan("http://qr.example/other/Q01");
        assertEquals("二维码有误", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isFinishing());
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void codeEndingInItsKeywordDoesNotCrash() throws Exception {
        // Nothing follows the keyword here, so scanNum comes out as the empty string and the
        // screen still finishes normally.
        CardModeActivity card = scan("http://qr.example/quality");
        assertTrue(card.isFinishing());
        assertEquals("", shadowOf(card).getNextStartedActivity().getStringExtra("scanNum"));

        final MyInfoActivity a = MyInfoActivityTest.open(app, "cardNum", "0012345678");
        assertTrue(TestSupport.waitFor(() -> MyInfoActivityTest.fragment(a, MyCheckFragment.class) != null, 10000));
        click(a.findViewById(R.id.iv_scan));
        // The dialog rejects a bad code differently from the scan screen: it shows the same error
        // toast but stays open for another try.
        EditText et = ShadowDialog.getLatestDialog().findViewById(R.id.etCardNum);
        et.setText("http://qr.example/award");
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("二维码有误", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scanDialogSavesAnAward() throws Exception {
        final MyInfoActivity a = MyInfoActivityTest.open(app, "cardNum", "0012345678");
        assertTrue(TestSupport.waitFor(() -> MyInfoActivityTest.fragment(a, MyCheckFragment.class) != null, 10000));
        a.findViewById(R.id.btn_my_moral).performClick(); // the open moral tab must not take the refresh event as a moral id
        assertTrue(TestSupport.waitFor(() -> MyInfoActivityTest.fragment(a, MyMoralFragment.class) != null, 10000));
        click(a.findViewById(R.id.iv_scan));
        EditText et = ShadowDialog.getLatestDialog().findViewById(R.id.etCardNum);
        // The dialog accepts a bare "award/A01" with no host in front of the keyword.
        et.setText("award/A01");
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertTrue(TestSupport.waitFor(() -> "添加成功".equals(toast()), 10000));
        // Saving an award switches the title away from the moral tab that was open, to the award
        // page.
        assertEquals("我的奖励", text(a, R.id.tv_title));
        assertTrue(TestSupport.waitFor(() -> MyInfoActivityTest.fragment(a, MyAwardFragment.class) != null
                && MyInfoActivityTest.cells((android.support.v7.widget.RecyclerView) MyInfoActivityTest.fragment(a, MyAwardFragment.class)
                .getView().findViewById(R.id.recyclerView_my_aware), R.id.tvContent).contains("拾金不昧"), 10000));
    }
}
