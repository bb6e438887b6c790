package unnamed;

/**
 * An {@link AnswersEvent} used to track that a user has viewed a piece of content.
 */
public class ContentViewEvent extends AnswersEvent<ContentViewEvent> {

    /**
     * Sets the content identifier key-value pair on the {@link ContentViewEvent}
     *
     * @param contentId the content identifier
     * @return This ContentViewEvent, for chaining
     */
    public ContentViewEvent setContentId(String contentId) {
        // Each setter stores under a fixed key and returns this, so calls chain in any order.
        attributes.put("contentId", contentId);
        return this;
    }

    /**
     * Sets the content name key-value pair on the {@link ContentViewEvent}
     *
     * @param contentName the content name
     * @return This ContentViewEvent, for chaining
     */
    public ContentViewEvent setContentName(String contentName) {
        attributes.put("contentName", contentName);
        return this;
    }

    /**
     * Sets the content type key-value pair on the {@link ContentViewEvent}
     *
     * @param contentType the content type
     * @return This ContentViewEvent, for chaining
     */
    public ContentViewEvent setContentType(String contentType) {
        attributes.put("contentType", contentType);
        return this;
    }

    @Override
    String getType() {
        // Every ContentViewEvent reports this same type string.
        return "contentView";
    }
}
