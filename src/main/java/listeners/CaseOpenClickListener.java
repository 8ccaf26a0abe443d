package listeners;

import android.view.View;

import com.telvinia.cr.launcher.questions.GrandListOfQuestions;

import questions.Question;

/**
 * A row's open button, by id. 1: a support question's row (from QuestionsAdapter) opens the
 * question's chat. 3: an ultimate case's open button opens the case (or asks for its data).
 */
public final class CaseOpenClickListener implements View.OnClickListener {
    private final int id;
    private final Object owner;
    private final Object item;

    public CaseOpenClickListener(int id, Object owner, Object item) {
        this.id = id;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                GrandListOfQuestions.openChat((Question) item);
                break;
            case 3:
                com.telvinia.cr.events.ultimate_cases.GrandUltimateCases.onCaseOpenClick(
                        (com.telvinia.cr.events.ultimate_cases.GrandUltimateCases) owner, (models.CaseData) item, view);
                break;
        }
    }
}
