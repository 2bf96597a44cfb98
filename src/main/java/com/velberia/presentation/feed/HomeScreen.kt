/*
 * Home tab entry: shows the moments screen with a Hilt-provided FeedViewModel.
 */
package com.velberia.presentation.feed

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun HomeScreen() = MomentsScreen(hiltViewModel())
