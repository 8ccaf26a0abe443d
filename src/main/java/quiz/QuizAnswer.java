package quiz;

/** An answer of the Yandex quiz: its text. */
public class QuizAnswer {
    public String answer;

    public QuizAnswer() {
    }

    public QuizAnswer(String answer) {
        this.answer = answer;
    }
}
