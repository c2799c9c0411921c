/*
 * Orders challenges by end date ascending via compareValues, which sorts a null date first; the
 * completed list reverses this order.
 */
package com.selvarel.notes.challenge;

import com.selvarel.notes.model.ChallengeData;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class CompletedEndDateComparator<T> implements Comparator<T> {

  @Override
  public final int compare(T a, T b) {
    return ComparisonsKt.compareValues(((ChallengeData) a).getChallengeEndDate(), ((ChallengeData) b).getChallengeEndDate());
  }
}
