package quest;

/**
 * One step of a SberMoney quest (sberQuest_setData sends four of them): the bank's quest row
 * (title, status 1 open, 2 done, 3 not yet available, 4 cooling down, the cooldown left in seconds)
 * and the step's index, which a tap on it reports (sber_questClickStep).
 */
public class QuestStep extends BankQuest {
    public int stepIndex;
}
