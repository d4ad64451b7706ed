package app.databinding;

/**
 * Binding variable ids of the recharge and pay layouts (_all and viewModel as the app's other
 * modules number them).
 */
public final class BR {
    public static final int _all = 0;
    public static final int agreed = 1;
    public static final int checked = 2;
    public static final int commodity = 3;
    public static final int countries = 4;
    public static final int countrys = 5;
    public static final int data = 6;
    public static final int expireText = 7;
    public static final int handler = 8;
    public static final int item = 9;
    public static final int loading = 10;
    public static final int payModel = 13;
    public static final int paymentModel = 14;
    public static final int remark = 15;
    public static final int retry = 16;
    public static final int text = 18;
    public static final int userInfo = 19;
    public static final int viewModel = 43;
    public static final int warning = 20;
}
