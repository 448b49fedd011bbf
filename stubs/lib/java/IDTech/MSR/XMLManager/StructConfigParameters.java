// Stand-in for the IDTech uniMag reader SDK (a device): the audio settings a reader is driven with.
package IDTech.MSR.XMLManager;

/**
 * The audio settings that a reader needs for one phone: the ones a configuration file names, or
 * the ones that auto-config found.
 */
public class StructConfigParameters {
    private int frequenceInput;
    private int frequenceOutput;
    private int baudRate;

    public int getFrequenceInput() {
        return frequenceInput;
    }

    public void setFrequenceInput(int frequenceInput) {
        this.frequenceInput = frequenceInput;
    }

    public int getFrequenceOutput() {
        return frequenceOutput;
    }

    public void setFrequenceOutput(int frequenceOutput) {
        this.frequenceOutput = frequenceOutput;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }
}
