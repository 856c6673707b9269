/*
 * Marks session events with a type that has no members.
 */
package sessions

interface SessionEvent
