/*
 * Orders challenges by end date, earliest first, via compareValues, where a null date sorts first;
 * used for the active list.
 */
package com.selvarel.notes.challenge;

import com.selvarel.notes.model.ChallengeData;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class EndDateAscComparator<T> implements Comparator<T> {

  @Override
  public final int compare(T a, T b) {
    return ComparisonsKt.compareValues(((ChallengeData) a).getChallengeEndDate(), ((ChallengeData) b).getChallengeEndDate());
  }
}
