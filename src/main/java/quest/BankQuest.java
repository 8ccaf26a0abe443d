package quest;

/**
 * One SberMoney quest row (bank_questSetData sends a list of them): its title, its status (1 open, 2
 * and 3 done or unavailable, 4 cooling down) and the cooldown left in seconds.
 */
public class BankQuest {
    public String title;
    public int status;
    public int cooldownSeconds;
}
