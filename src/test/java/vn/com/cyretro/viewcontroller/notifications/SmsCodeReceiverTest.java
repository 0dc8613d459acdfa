package vn.com.cyretro.viewcontroller.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import vn.com.cyretro.base.ShellSession;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.viewcontroller.more.vhandicap.ConfirmOtpActivity;
import vn.com.cyretro.viewcontroller.more.vhandicap.ConfirmPhoneNumberActivity;
import vn.com.cyretro.viewcontroller.more.vhandicap.IncomingSms;

/**
 * Bộ nhận SMS (IncomingSms): mã trong tin của "VGA" tự điền vào ô OTP đang mở; tin của người gửi khác
 * thì không.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeReceiverTest {

    private AppRunner app;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Gói 7 bit GSM (bảng mặc định: chữ, số, khoảng trắng, dấu hai chấm trùng ASCII). */
    private static byte[] pack7(String s) {
        byte[] out = new byte[(s.length() * 7 + 7) / 8];
        for (int i = 0; i < s.length(); i++) {
            int c = s.charAt(i) & 0x7F;
            int bit = i * 7;
            out[bit / 8] |= (byte) (c << (bit % 8));
            if (bit % 8 > 1) {
                out[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        return out;
    }

    /** PDU SMS-DELIVER (3GPP) từ một người gửi tên chữ, như mạng di động chuyển tới máy. */
    private static byte[] deliverPdu(String sender, String text) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x00);                                  // không có SMSC
        o.write(0x04);                                  // SMS-DELIVER
        o.write((sender.length() * 7 + 3) / 4);         // độ dài địa chỉ (nửa byte)
        o.write(0xD0);                                  // địa chỉ chữ (alphanumeric)
        o.writeBytes(pack7(sender));
        o.write(0x00);                                  // PID
        o.write(0x00);                                  // DCS: 7 bit GSM
        o.writeBytes(new byte[]{0x62, 0x21, 0x61, 0x01, 0x00, 0x00, 0x00});
        o.write(text.length());
        o.writeBytes(pack7(text));
        return o.toByteArray();
    }

    private static void receiveSms(String sender, String text) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{deliverPdu(sender, text)});
        sms.putExtra("format", "3gpp");
        new IncomingSms().onReceive(RuntimeEnvironment.getApplication(), sms);
    }

    @Test
    public void codeFromVgaFillsOtpEntryOthersIgnored() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOtpActivity.class);
        intent.putExtra(ConfirmPhoneNumberActivity.COUNTRY_CODE, "+84");
        intent.putExtra(ConfirmPhoneNumberActivity.NUMBER_PHONE, "912000001");
        Activity otp = ShellSession.openFromOs(app, intent);
        assertTrue(otp instanceof ConfirmOtpActivity);
        EditText pin = (EditText) otp.findViewById(R.id.txt_pin_entry);

        receiveSms("BANK", "Your code: 4821");
        app.idle();
        assertEquals("", pin.getText().toString());

        receiveSms("VGA", "Ma xac thuc: 4821");
        app.idle();
        assertEquals("4821", pin.getText().toString());
    }
}
