package com.telvinia.cr.donate;

import com.telvinia.cr.events.ultimate_cases.GrandUltimateCases;

import java.util.function.Predicate;

import models.CaseData;

/** Picks a case by its id; the int picks the list. 1: the ultimate cases' list. */
public final class CaseIdPredicate implements Predicate<CaseData> {
    private final int caseId;
    private final int id;

    public CaseIdPredicate(int caseId, int id) {
        this.caseId = caseId;
        this.id = id;
    }

    @Override
    public boolean test(CaseData item) {
        switch (id) {
            case 1:
                return GrandUltimateCases.matchCaseId(caseId, item);
            default:
                return false;
        }
    }
}
