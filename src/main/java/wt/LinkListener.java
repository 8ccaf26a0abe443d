package wt;

/** Gets the link of an uploaded screenshot (see uploads.ImageUploader). */
public interface LinkListener {
    void onLinkReceived(String link);
}
