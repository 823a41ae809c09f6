package tc.engsoft.memosummer.billing;

public interface BillingManager2 {
    BillingManager getBillingHelper();

    int getConnectionState();
    int getStateB();
    int getStateC();
    int getStateD();
    int getStateF();
    int getStateH();

    int getStateI();
    int getStateJ();
    int getStateL();

    int getStateN();

    int getStateV();

    int getStateX();
    int getStateY();

    int getStateT();
    int getStateQ();
    int getStateR();
    int getStateS();
    int getStateM();
    int getStateW();
    int getSkuCountA();
    int getSkuCountB();
    int getSkuCountO();
    int getSkuCountP();
    int getSkuCountC();
    int getSkuCountD();
    int getSkuCountF();
    int getSkuCountG();
    int getSkuCountH();
    int getSkuCountJ();
    int getSkuCountK();
    int getSkuCountL();
    int getSkuCountU();
    int getSkuCountV();
    int getSkuCountQ();
    int getSkuCountR();
    int getSkuCountS();
    int getSkuCountM();
}
