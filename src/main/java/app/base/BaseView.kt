package app.base

/** The view-model side of a screen (see [app.leaderboard.ScreenView]). */
interface BaseView
