/*
 * Base for one kind of upload; UploaderDispatcher picks a subclass and calls execute on it.
 */
package app.upload;

public abstract class UploadTask {
    protected abstract void execute();
}
