package com.melnerel.mittibihar2627;

/** Created by both screens; they call nothing on it, as they save to the local database. */
public class JSONParser {
}
