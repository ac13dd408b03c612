package stubserver;

/**
 * Test-only switch of the server stand-in (StubApi.ordersPaid): while on, orders are recorded paid
 * as they are placed and make their user a member. Only tests may use it; put it back with false.
 */
public final class TestBilling {

    private TestBilling() {
    }

    public static void setOrdersPaid(boolean paid) {
        StubApi.ordersPaid = paid;
    }
}
