/*
 * Shows a swipeable carousel of square share cards, one per plural text resource, above a share
 * button that passes the visible card's recorded Picture to the caller. ScreenContent creates a
 * map of Pictures keyed by page index and a PagerState once, then gives both to the carousel and
 * the share button. Each card records its own drawing into its Picture every time it draws. The
 * button looks up the current page's Picture, so what is shared matches the card in view. The
 * streak count passed to screenContent becomes the appName value used as both the plural quantity
 * and the format argument of each text.
 */
package talrerex

import android.graphics.Picture
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import common.R as CommonR
import components.AppButton
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableMap
import streak.R
import theme.AppColors as ThemeColors
import theme.ThemeTypography as Typography

/**
 * Plural string resources for the texts of the shareable pages, in page order.
 */
private val PageTitleIds = listOf(
    R.plurals.share_card_text_first,
    R.plurals.share_card_text_second,
    R.plurals.share_card_text_third,
    R.plurals.share_card_text_fourth,
    R.plurals.share_card_text_fifth,
    R.plurals.share_card_text_sixth,
)

@Composable
private fun ScreenContent(
    appName: Int,
    onBackPress: () -> Unit,
    takeScreenshot: (Picture) -> Unit,
) {
    // Keys run from 0 to PageTitleIds.size - 1, which is 0 to 5 for the six ids, matching the
    // pager's page indices. The carousel and the share button therefore address the same Picture
    // for a page. remember keeps these Picture objects across recompositions, so a recording made
    // during drawing is still there when the button is pressed.
    val images: ImmutableMap<Int, Picture> = remember {
        List(PageTitleIds.size) { it to Picture() }.toMap().toImmutableMap()
    }
    // The page count comes from PageTitleIds, just as the image map's keys do, so every page index
    // has a Picture and a text id.
    val pagerState = rememberPagerState(pageCount = { PageTitleIds.size })
    // A Box lets the share button sit on top of the scrolling column, aligned to its bottom,
    // instead of following it in the layout.
    Box {
        // header text and back button
        Column(
            modifier = Modifier
                .background(ThemeColors.successGreen)
                .padding(24.dp)
                .verticalScroll(state = rememberScrollState())
        ) {
            // The icon has a null contentDescription, so screen readers announce no label for this
            // button.
            IconButton(onClick = onBackPress) {
                Icon(
                    imageVector = Icons.AutoMirrored.Default.ArrowBack,
                    contentDescription = null,
                )
            }
            Text(
                modifier = Modifier.padding(top = 32.dp),
                text = stringResource(R.string.previous_streak_message),
                style = Typography.headline
            )
            Spacer(
                modifier = Modifier
                    .height(24.dp)
                    .fillMaxWidth()
            )
            // The Spacer above separates the headline from the carousel by 24dp.
            ShareableContent(
                appName = appName,
                images = images,
                pagerState = pagerState
            )
        }
        // share button
        ShareButton(
            images = images,
            pagerState = pagerState,
            takeScreenshot = takeScreenshot
        )
    }
}

/**
 * Draws [ShareableCard] and records the same drawing into [picture] so that it can be shared.
 */
@Composable
private fun ScreenContentToCapture(text: String, picture: Picture) {
    // The drawing work lives in drawWithCache, so the width and height are worked out only when
    // the size changes. The recording itself runs on every draw.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .drawWithCache {
                // The pixel size is truncated to whole numbers for the recording bounds. For
                // example, a 1080.7 by 1080.7 area records as 1080 by 1080.
                val width = size.width.toInt()
                val height = size.height.toInt()
                // Replacing the normal draw means this page's Picture is re-recorded on every
                // frame. The Picture always holds the latest look of the card.
                onDrawWithContent {
                    // Draw child content to picture
                    val pictureCanvas = Canvas(picture.beginRecording(width, height))
                    // The child content is drawn into the Picture's canvas with this scope's
                    // density and layout direction, not onto the screen.
                    draw(this, this.layoutDirection, pictureCanvas, this.size) {
                        this@onDrawWithContent.drawContent()
                    }
                    // The recording is closed here, before the Picture is played back below. The
                    // screen then shows the recorded Picture instead of drawing the content a
                    // second time, so the user sees exactly what would be shared.
                    picture.endRecording()

                    // Draw screenshot captured content so that user sees the same content they shared
                    drawIntoCanvas { canvas ->
                        canvas.nativeCanvas.drawPicture(picture)
                    }
                }
            }
    ) {
        // The card is the content that gets recorded.
        ShareableCard(text = text)
    }
}

/**
 * Lays a 104dp transparent bar across the bottom of the enclosing Box, with a divider along its
 * top and the share button centred.
 */
@Composable
private fun BoxScope.ShareButton(
    images: ImmutableMap<Int, Picture>,
    pagerState: PagerState,
    takeScreenshot: (Picture) -> Unit,
) {
    // share button
    Box(
        modifier = Modifier
            .height(104.dp)
            .background(Color.Transparent)
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
    ) {
        // decorative separation line
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = ThemeColors.errorRed,
            thickness = 1.dp,
        )
        // Reads pagerState.currentPage when tapped. For example, on the third card the button
        // shares images[2]. If the map has no entry for that page, the tap does nothing.
        AppButton(
            onClick = {
                images[pagerState.currentPage]?.let { takeScreenshot(it) }
            },
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .align(Alignment.Center)
        ) {
            // As with the back button, the icon carries no contentDescription.
            Icon(
                imageVector = Icons.Default.Share,
                contentDescription = null,
            )
        }
    }
}

/**
 * Card with the page text that is shown in the carousel and recorded for sharing.
 */
@Composable
private fun ShareableCard(text: String) {
    // The card is square through aspectRatio(1f), with its width set by the parent and its corners
    // clipped to an 8dp radius.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .aspectRatio(1f)
    ) {
        // The background is cropped to fill the square rather than letterboxed.
        Image(
            painter = painterResource(id = R.drawable.ic_share_bg),
            contentDescription = "Share background icon",
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )
        // SpaceBetween pushes the logo to the top and the text to the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Image(
                painter = painterResource(id = CommonR.drawable.ic_inline_logo),
                contentDescription = "Impact wrap logo",
            )
            // This spacer and the one below keep 16dp between the streak image and its neighbours.
            Spacer(modifier = Modifier.height(16.dp))
            // weight(1f) gives this image all the height the logo, spacers and text leave over.
            // ContentScale.Fit scales it inside that space without cropping.
            Image(
                painter = painterResource(id = R.drawable.ic_share_streak),
                contentDescription = "Streak icon",
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .weight(1f)
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The text takes 80% of the card width and is centred within that width.
            Text(
                modifier = Modifier.fillMaxWidth(0.8f),
                text = text,
                style = Typography.body,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun ShareableContent(
    appName: Int,
    images: ImmutableMap<Int, Picture>,
    pagerState: PagerState
) {
    // The column stacks the pager and its page indicator vertically.
    Column {
        // carousel
        HorizontalPager(
            state = pagerState,
            beyondViewportPageCount = 1,
            pageSpacing = 16.dp,
        ) { page: Int ->
            val text: String = pluralStringResource(PageTitleIds[page], appName, appName)
            // Each page draws and records into the Picture with the same index as its page.
            ScreenContentToCapture(text = text, picture = images[page]!!)
        }
        // carousel page indicator
        Row(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
        ) {
            // Draws one 32dp bar per page. The bar at currentPage gets brandPrimary and the rest
            // get errorRed. For example, on page 1 of 6 the second bar is highlighted.
            repeat(pagerState.pageCount) { indx ->
                val color = if (pagerState.currentPage == indx) {
                    ThemeColors.brandPrimary
                } else {
                    ThemeColors.errorRed
                }
                Box(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .width(32.dp)
                        .height(4.dp)
                        .background(color = color, shape = RoundedCornerShape(2.dp))
                )
            }
        }
    }
}

/** The streak share cards for [currentStreak], back, and the share of the shown card's picture. */
@Composable
fun screenContent(
    currentStreak: Int,
    onBackPress: () -> Unit,
    takeScreenshot: (Picture) -> Unit,
) = ScreenContent(currentStreak, onBackPress, takeScreenshot)
