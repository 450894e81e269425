package cdv.shapingba.mobilestation.ui;

/**
 * A refund or return request for an order, titled with the message it is sent (确认退款 or 确认退货).
 */
public class RefundUI extends TitledUI {

    @Override
    protected String titleExtra() {
        return "msg";
    }
}
