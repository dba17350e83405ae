/*
 * User profile data: tokens, URLs and cardHolderId can be reassigned, while the name,
 * identification and contact fields are read-only.
 */
package se.brisavik.lunch.models

data class User(
        val firstName: String,
        val lastName: String,
        val identification: String,
        val phoneNumber: String,
        val email: String,
        var accessToken: String,
        var refreshToken: String,
        var tcUrl: String,
        var policyUrl: String,
        var supportUrl: String,
        var cardHolderId: String,
        var contactInfoUpdateRequired: Boolean = false)
