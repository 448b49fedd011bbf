// Stand-in for the IDTech uniMag reader SDK (a device). No reader is attached: once it listens
// and has a configuration (an XML file that parses, or a profile) it reports itself connected,
// and startSwipeCard arms it. A run plays a card by calling onReceiveMsgCardData on the owner.
package IDTech.MSR.uniMag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import IDTech.MSR.XMLManager.StructConfigParameters;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class uniMagReader {
    public enum ReaderType { UNKNOWN, UM_OR_PRO, UM, UM_PRO, UM_II, SHUTTLE, UNIJACK }

    private final uniMagReaderMsg mCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mXmlFile;
    private boolean mListening;
    private boolean mConnected;
    private boolean mSwiping;

    public uniMagReader(uniMagReaderMsg callback, Context context, ReaderType type) {
        mCallback = callback;
    }

    public void setVerboseLoggingEnable(boolean enable) {
    }

    public void registerListen() {
        mListening = true;
    }

    public void unregisterListen() {
        mListening = false;
    }

    public void release() {
        mListening = false;
        mConnected = false;
        mSwiping = false;
    }

    public void setXMLFileNameWithPath(String path) {
        mXmlFile = path;
    }

    /**
     * True when the configuration file names the reader's products; the reader then connects.
     */
    public boolean loadingConfigurationXMLFile(boolean download) {
        if (mXmlFile == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(new File(mXmlFile))) {
            String root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getDocumentElement().getTagName();
            if (!"IDTECHPRODUCTS".equals(root)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        connect();
        return true;
    }

    /**
     * Auto-config tries the reader's settings and reports the profile that works.
     */
    public boolean startAutoConfig(boolean download) {
        if (!mListening) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onReceiveMsgAutoConfigProgress(100, 1.0, "default");
                StructConfigParameters profile = new StructConfigParameters();
                profile.setFrequenceInput(48000);
                profile.setFrequenceOutput(48000);
                profile.setBaudRate(9600);
                mCallback.onReceiveMsgAutoConfigCompleted(profile);
            }
        });
        return true;
    }

    public boolean connectWithProfile(StructConfigParameters profile) {
        if (profile == null) {
            return false;
        }
        connect();
        return true;
    }

    public boolean isReaderConnected() {
        return mConnected;
    }

    public boolean startSwipeCard() {
        mSwiping = mConnected;
        return mSwiping;
    }

    public void stopSwipeCard() {
        mSwiping = false;
    }

    public boolean isSwipeCardRunning() {
        return mSwiping;
    }

    private void connect() {
        if (!mListening) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListening && !mConnected) {
                    mConnected = true;
                    mCallback.onReceiveMsgToConnect();
                    mCallback.onReceiveMsgConnected();
                }
            }
        });
    }
}
