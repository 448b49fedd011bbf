// Stand-in for the IDTech uniMag reader SDK (a device): the callbacks that the reader makes.
package IDTech.MSR.uniMag;

import IDTech.MSR.XMLManager.StructConfigParameters;

/**
 * What the reader reports to its owner. Card data arrives through onReceiveMsgCardData.
 */
public interface uniMagReaderMsg {
    void onReceiveMsgToConnect();

    void onReceiveMsgConnected();

    void onReceiveMsgDisconnected();

    void onReceiveMsgTimeout(String strTimeoutMsg);

    void onReceiveMsgToSwipeCard();

    void onReceiveMsgCommandResult(int commandID, byte[] cmdReturn);

    void onReceiveMsgCardData(byte flagOfCardData, byte[] cardData);

    void onReceiveMsgProcessingCardData();

    void onReceiveMsgToCalibrateReader();

    void onReceiveMsgSDCardDFailed(String strMSRData);

    void onReceiveMsgFailureInfo(int index, String strMessage);

    void onReceiveMsgAutoConfigProgress(int progressValue);

    void onReceiveMsgAutoConfigProgress(int percent, double result, String profileName);

    void onReceiveMsgAutoConfigCompleted(StructConfigParameters profile);

    boolean getUserGrant(int type, String strMessage);
}
