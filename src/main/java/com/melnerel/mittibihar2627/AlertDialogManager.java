package com.melnerel.mittibihar2627;

/** Created by both screens; they call nothing on it, as each shows its own dialogs. */
public class AlertDialogManager {
}
