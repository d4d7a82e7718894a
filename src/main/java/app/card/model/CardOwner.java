/*
 * Holds an owner id and name plus quiz question and answer lists on an McpRequest. setQuestionIds
 * fills quizQuestionsList and setChoiceIds fills quizAnswersList. Each list is a single string
 * kept as given, with no splitting and no matching between the two.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardOwner extends McpRequest {

    private String ownerId;
    private String ownerName;


    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    private String quizQuestionsList;

    public String getQuizQuestionsList() {
        return quizQuestionsList;
    }

    private String quizAnswersList;

    public String getQuizAnswersList() {
        return quizAnswersList;
    }

    public void setQuestionIds(String questionIds) {
        this.quizQuestionsList = questionIds;
    }

    public void setChoiceIds(String choiceIds) {
        this.quizAnswersList = choiceIds;
    }
}
