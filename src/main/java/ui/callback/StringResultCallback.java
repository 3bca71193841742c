/*
 * Abstract String result callback that carries a value given at construction; subclasses must
 * implement onResult, while onError and onProgress do nothing unless overridden.
 */
package ui.callback;

public abstract class StringResultCallback implements ResultCallback<String>
{
    private String value;

    public StringResultCallback(String value)
    {
        this.value = value;
    }

    public abstract void onResult(String strings);

    public void onError(int errorCode)
    {

    }

    /**
     * Download progress in percent; does nothing by default.
     */
    public void onProgress(int percent)
    {
    }

    public String getValue()
    {
        return value;
    }
}
