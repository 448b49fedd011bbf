// A small replacement for the terminal OS (Poynt) SDK: only what this app calls.
package co.poynt.os.model;

public class PrintedReceiptLine {
    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
