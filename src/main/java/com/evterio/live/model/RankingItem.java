package com.evterio.live.model;

/** A row of the room's ranking of givers. */
public class RankingItem {
}
